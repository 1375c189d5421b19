/*
 * Shows a JApplet in a top-level window: the frame is sized to the given minimum and centred on
 * screen, then the applet's init and start run before it is added to the content pane and the
 * frame becomes visible. A resize listener pushes the window back to the minimum whenever it
 * shrinks below it, and otherwise asks the applet to repaint.
 */
package uibk.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JApplet;
import javax.swing.JFrame;

/**
 * Frame hosting a JApplet, which keeps a minimum size.
 */
public class JAppletFrame extends JFrame{

    JApplet applet;
    int minimumwidth, minimumheight;

    public JAppletFrame(JApplet applet, int minwidth, int minheight) {
        this.applet= applet;
        this.minimumheight= minheight;
        this.minimumwidth= minwidth;
        setSize(minwidth,minheight);
        Dimension scr= Toolkit.getDefaultToolkit().getScreenSize();
        // Centres using the size set just above.
        setLocation((scr.width-getSize().width)/2, (scr.height-getSize().height)/2);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        addComponentListener(new ResizeListener(this));
        applet.init(); applet.start();
        getContentPane().add(applet, BorderLayout.CENTER);
        setVisible(true);
    }

    static class ResizeListener extends ComponentAdapter {
        final JAppletFrame frame;
        ResizeListener(JAppletFrame frame) {
            this.frame= frame;
        }
        public void componentResized(ComponentEvent e) {
            int width= frame.getWidth();
            int height= frame.getHeight();
            // Only one dimension is corrected per event; the setSize call fires another resize
            // event, which then fixes the height if it is also too small.
            if (width<frame.minimumwidth) {
                frame.setSize(frame.minimumwidth,height);
            } else if (height<frame.minimumheight) {
                frame.setSize(width,frame.minimumheight);
            }
            else frame.applet.repaint();
        }
    }
}
