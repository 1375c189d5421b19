package uibk.lang;

import java.awt.event.MouseEvent;

/**
 * Interface for objects which can/should react on mouse movement and display tooltips.
 */
public interface ToolTipable {

	/**
	 * Enables (or disables) tooltip for this component
	 * 
	 * @param b <tt>True</tt> enables tooltips, and <tt>false</tt> disables tooltips.
	 */
    void enableToolTip(boolean b);
    
    /**
     * Tests if tooltips are enabled/disabled for this component
     */
    boolean isToolTipEnabled();

    /**
     * Sets the text which will be displayed if a tooltip arises.
     */
    void setToolTipText(String text);

    /**
     * Returns the text which will be displayed if a tooltip arises.
     * @return Tooltip text
     */
    String getToolTipText(MouseEvent ev);

    /**
     * Tests if a tooltip should arise for given coordinates.
     * @param x The x-position of the current mouse event
     * @param y The y-position of the current mouse event
     * @return <tt>True</tt>, if a tooltip should be active for the given coordinates,
     * <tt>False</tt> otherwise
     */
    boolean tooltipcontains(int x, int y);
}
