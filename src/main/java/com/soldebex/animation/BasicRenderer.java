/*
 * Renders every drawing command of a CommandSequencer into one off-screen image per call.
 * paintImage creates the image and its graphics and sets the rendering hints. It then hands the
 * graphics to renderFrame, which paints a white background, runs each command to completion and
 * draws an optional overlay image on top. The sequencer is dropped after each paint, so
 * setSequencer must be called before painting again.
 */
package com.soldebex.animation;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.List;

import javax.swing.ImageIcon;

public class BasicRenderer {


    /**
     * width and height must be positive by the time paintImage runs, since the BufferedImage
     * constructor rejects zero or negative sizes.
     */
    public BasicRenderer(CommandSequencer sequencer, int width, int height, boolean antiAlias) {
        this.sequencer = sequencer;
        this.width = width;
        this.height = height;
        this.antiAlias = antiAlias;
    }

    public void setSequencer(CommandSequencer sequencer) {
        this.sequencer = sequencer;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    private boolean antiAlias = true;
    private int width;
    private int height;
    private CommandSequencer sequencer;
    private List<DrawingCommand> commands;
    private Graphics2D graphics;
    private void clear() {
        if (graphics != null) {
            graphics.dispose();
            graphics = null;
        }
    }
    
    public BufferedImage paintImage() {
        System.out.println("DBG:REND:"+width+":"+height);
        BufferedImage result;
        // With a display, the image comes from the default screen configuration so its layout
        // matches the screen; in headless mode there is no screen device to query, so a plain
        // BufferedImage is built instead.
        if(!GraphicsEnvironment.getLocalGraphicsEnvironment().isHeadlessInstance()){
            GraphicsConfiguration config = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
            result = config.createCompatibleImage(width, height, BufferedImage.TYPE_INT_RGB);
        }else{
            result = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        }

        Graphics2D backgroundGraphics = (Graphics2D) result.getGraphics();
        // The graphics is kept in a field only so that clear() can dispose of it after rendering.
        graphics = backgroundGraphics;
        if (antiAlias) {
            backgroundGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        } else {
            backgroundGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

        }
        backgroundGraphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        backgroundGraphics.setRenderingHint(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);
        renderFrame(backgroundGraphics);
        commands = null;
        sequencer = null;

        // clear() disposes the image's graphics once every command has drawn.
        clear();


        System.out.println("Paint completed.");
        return result;
    }
    
    private ImageIcon getIcon(String sName) {
        // Class.getResource resolves the name relative to RendererThread's package unless it
        // starts with a slash. A missing resource yields a 1x1 black image instead of null, so the
        // overlay draw still goes ahead.
        URL oUrl = RendererThread.class.getResource(sName);
        if (oUrl == null) {
            ImageIcon oBlankImageIcon = new ImageIcon();
            oBlankImageIcon.setImage(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB));
            return oBlankImageIcon;
        }

        Image oImg = Toolkit.getDefaultToolkit().getImage(oUrl);
        return new ImageIcon(oImg);
    }
    
    private void renderFrame(Graphics2D g) {
        // The white fill has to come before any command draws, since a new TYPE_INT_RGB image
        // starts out black.
        g.setColor(Color.white);
        g.fillRect(0, 0, width, height);
        // getStaticSteps marks every command static before returning them, so commands that check
        // isStatic finish in one frame; the inner loop still calls paintNextFrame until each one
        // reports finished.
        commands = sequencer.getStaticSteps();
        if (commands != null) {
            for (int i = 0; i < commands.size(); i++) {
                DrawingCommand cmd = commands.get(i);
                System.out.println("DRAW:"+cmd.getClass().getName()+":"+i);
                while (!cmd.isFinished()) {
                    cmd.paintNextFrame(g);
                }
            }
        }
        // The overlay is drawn after all commands so it sits above them, with its top-left corner
        // at the sequencer's position.
        String path = sequencer.getOverlayImage();
        if (path != null) {
            ImageIcon img = getIcon(path);
            System.out.println("" + img.getIconWidth() + ":" + img.getIconHeight());
            int imageX = sequencer.getOverlayXPos();
            int imageY = sequencer.getOverlayYPos();
            g.drawImage(img.getImage(), imageX, imageY, null);


        }
    }

}
