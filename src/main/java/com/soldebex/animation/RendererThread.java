/*
 * Runs the animation loop that turns a command sequencer's steps into frames on an AWT canvas.
 * init must be called first: it replaces the panel's contents with a canvas and creates the
 * offscreen image that run paints into. Each frame, commands marked for buffer drawing are painted
 * into that image, the image is copied to the canvas, and the remaining unfinished commands are
 * painted over the copy on the canvas only, so they vanish on the next frame. The sequencer
 * advances when no command painted anything, and the loop ends when it has no more steps or the
 * canvas cannot be drawn on.
 */
package com.soldebex.animation;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.image.BufferStrategy;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class RendererThread implements Runnable {
    public RendererThread(CommandSequencer sequencer, int width, int height, int viewPortWidth, int viewPortHeight,
    						boolean antiAlias) {
        this.sequencer = sequencer;
        this.width = width;
        this.height = height;
        this.viewPortWidth = viewPortWidth;
        this.viewPortHeight = viewPortHeight;
        this.antiAlias = antiAlias;
    }

    /**
     * Resetting the frame counter makes the next run start by clearing the image to white.
     */
    public void setSequencer(CommandSequencer sequencer) {
        this.sequencer = sequencer;
        isRunning = true;
        frame = 0;
    }

    public void setSize(int width, int height, int viewPortWidth, int viewPortHeight) {
        this.width = width;
        this.height = height;
        this.viewPortWidth = viewPortWidth;
        this.viewPortHeight = viewPortHeight;
    }

    private int frame = 0;
    private int width;
    private int height;
    private int viewPortWidth;
    private int viewPortHeight;
    private CommandSequencer sequencer;
    /**
     * Commands of the current sequencer step; null means the next renderFrame asks the sequencer
     * for a step.
     */
    private List<DrawingCommand> commands;
    /**
     * Set whenever a command paints in a frame; if it is still false afterwards, there are no
     * commands or every command of the step is finished, and the sequencer moves on.
     */
    private boolean commandRun;
    private BufferedImage imageBuffer;
    private BufferStrategy strategy;
    private Canvas panelCanvas;
    private Graphics2D graphics;
    private boolean isRunning = true;
    private JPanel parentPanel;
    private final boolean antiAlias;
    

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * Releases the canvas graphics, the buffer strategy and the references to the panel and image;
     * shrinking the old canvas to 0 by 0 hides it if it is still in a panel.
     */
    private void clear() {
        if (graphics != null) {
            graphics.dispose();
            graphics = null;
        }
        if (strategy != null) {
            strategy.dispose();
            strategy = null;
        }
        if (panelCanvas != null) {
            panelCanvas.setSize(0, 0);
        }
        panelCanvas = null;
        imageBuffer = null;
        parentPanel = null;
    }

    public void init(JPanel parent, GraphicsConfiguration config) {
        clear();
        isRunning = true;
        parentPanel = parent;
        System.out.println("DBG:PERF:RENDER:JPanel_" + parent.hashCode());
        // The offscreen image covers the full chart size while the canvas only asks for the
        // viewport size; the image is opaque, and frame 0 fills it white.
        imageBuffer = config.createCompatibleImage(width, height, Transparency.OPAQUE);
        parent.removeAll();
        panelCanvas = new Canvas();
        panelCanvas.setPreferredSize(new Dimension(viewPortWidth, viewPortHeight));
        parent.add(panelCanvas, BorderLayout.CENTER);
        parent.revalidate();
    }

    private Graphics2D getCanvas() {
        // The canvas graphics is cached within a frame and dropped by updateScreen; getGraphics
        // gives null while the canvas is not displayable, and that null makes run abort.
        if (graphics == null) {
            try {
                graphics = (Graphics2D) panelCanvas.getGraphics();
                if (graphics == null) {
                    return null;
                }
                if(antiAlias) {
                    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                }
                else {
                    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);	
                }
                graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return null;
            }
        }
        return graphics;
    }

    /**
     * Disposing the graphics forces a fresh one next frame, and sync flushes drawing to the
     * display. Every path returns true, so the inner do-while body runs once per frame.
     */
    private boolean updateScreen() {
        if (graphics != null) {
            graphics.dispose();
            graphics = null;
        }
        try {
            Toolkit.getDefaultToolkit().sync();
            return true;
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return true;
    }

    public void run() {
        Graphics2D backgroundGraphics = (Graphics2D) imageBuffer.getGraphics();
        if(antiAlias) {
            backgroundGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        }
        else {
            backgroundGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        }
        backgroundGraphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        backgroundGraphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        // 1000 / 70 is 14 ms in integer math; a frame taking 5 ms then sleeps 9 ms, and one taking
        // 14 ms or more does not sleep.
        long fpsWait = 1000 / 70; //application is limited to 70 fps.
        boolean isAborted = false;
        renderLoop:
        while (isRunning) {
            long renderStart = System.nanoTime();
            do {
                Graphics2D canvas = getCanvas();
                if (canvas == null) {
                    isRunning = false;
                    isAborted = true;
                }
                if (!isRunning) {
                    break renderLoop;
                }
                commandRun = false;
                if(antiAlias) {
                    backgroundGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                }
                else {
                    backgroundGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);	
                }
                renderFrame(backgroundGraphics);
                canvas.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                        RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
                canvas.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                if(antiAlias) {
                   	 canvas.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                }
                else {
                       canvas.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                }
                canvas.drawImage(imageBuffer, 0, 0, null);
                compositAnimations(canvas);

                if (!commandRun) {
                    // The sequencer advances only after a frame in which nothing painted; a null
                    // result makes the next renderFrame ask again and end the run if that also
                    // yields null.
                    commands = sequencer.getNextStep();
                }
            } while (!updateScreen());
            long renderTime = (System.nanoTime() - renderStart) / 1000000;
            try {
                Thread.sleep(Math.max(0, fpsWait - renderTime));
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Interruption clears the flag and leaves the loop; the run then ends like a
                // normal finish, including the final label.
                Thread.interrupted();
                break;
            }
            renderTime = (System.nanoTime() - renderStart) / 1000000;
        }
        // After a normal finish the canvas is replaced, on the event dispatch thread, by a static
        // label showing the final image; an aborted run leaves the panel as it is.
        if (!isAborted) {
            final JPanel panel = parentPanel;
            final BufferedImage image = imageBuffer;
            SwingUtilities.invokeLater(() -> {
                JLabel finalImage = new JLabel(new ImageIcon(image));
                finalImage.setBounds(0, 0, width, height);
                panel.removeAll();
                panel.setSize(width, height);
                panel.add(finalImage, BorderLayout.WEST);
                panel.revalidate();
                panel.repaint();
            });
        }
        commands=null;
        sequencer=null;
        imageBuffer=null;
        clear();
        System.out.println("Thread completed.");
    }
    
    
    /**
     * Looks the name up as a class-path resource relative to this class; when it is missing, a
     * warning dialog is shown and a 1 by 1 image is returned so drawing can go on.
     */
    public static ImageIcon getIcon(String sName)
    {
        URL oUrl = RendererThread.class.getResource(sName);

        if (oUrl == null)
        {
            // Use Swing to show the error message
            JOptionPane.showMessageDialog(null, "Could not find image '" + sName + "'", "Image not found",
                JOptionPane.WARNING_MESSAGE);

            // Return a blank image
            ImageIcon oBlankImageIcon = new ImageIcon();
            oBlankImageIcon.setImage(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB));
            return oBlankImageIcon;
        }

        Image oImg = Toolkit.getDefaultToolkit().getImage(oUrl);

        return new ImageIcon(oImg);
    }
    

    private void renderFrame(Graphics2D g) {
        // When the sequencer has no step left, the run is flagged to stop but this frame still
        // completes, so the optional overlay drawn into the buffer reaches the canvas.
        if (commands == null) {
            commands = sequencer.getNextStep();
            if (commands == null) { //last command
                isRunning = false;
                String path = sequencer.getOverlayImage();
                if(path != null) {
                    ImageIcon img = getIcon(path);
                    System.out.println("" + img.getIconWidth() + ":" + img.getIconHeight());
                    int imageX = sequencer.getOverlayXPos();
                    int imageY = sequencer.getOverlayYPos();
                    g.drawImage(img.getImage(), imageX, imageY, null);
                }
            }
        }
        // The first frame only fills the image white and counts as activity, so the first step is
        // not skipped by the advance check in run.
        if (frame == 0) { //first one clears the background
            g.setColor(Color.white);
            g.fillRect(0, 0, width, height);
            commandRun = true;
        } else {
            if (commands != null) {

                for (int i = 0; i < commands.size(); i++) {
                    DrawingCommand cmd = commands.get(i);
                    if (!cmd.isFinished() && cmd.isBufferDraw()) {
                        cmd.paintNextFrame(g);
                        commandRun = true;
                    }
                }
            }
        }
        frame++;
    }

    /**
     * Paints unfinished canvas-only commands after the copy. A command that renderFrame just
     * switched off buffer drawing in this frame, as a fading legend does after its text settles,
     * is painted here a second time in the same frame.
     */
    private void compositAnimations(Graphics2D bg) {
        if (commands != null) {

            for (int i = 0; i < commands.size(); i++) {
                DrawingCommand cmd = commands.get(i);
                if (!cmd.isFinished() && !cmd.isBufferDraw()) {
                    cmd.paintNextFrame(bg);
                    commandRun = true;
                }
            }
        }
    }

}
