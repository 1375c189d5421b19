package uibk.lang;

import java.awt.event.MouseEvent;

/**
 * Interface for objects which can/should react on drag mouse events.
 */
public interface Dragable {

	/**
	 * Reacts (implicitly) on a mouse drag event. Usually, the mouse drag event is send to all
	 * objects, implementing <tt>Dragable</tt>, but only those, listening on the current mouse position
	 * (expressed by the method <tt>dragcontains()</tt>) should really react on the event.
	 */
    void drag(MouseEvent ev);
    
    /**
     * Tests if the current item listen on the given mouse position.
     * @param x The x position of the current mouse event
     * @param y The y position of the current mouse event
     * @return <tt>True</tt>, if the item listens on the mouse event. Otherwise <tt>False</tt>
     */
    boolean dragcontains(int x, int y); 
    
}
