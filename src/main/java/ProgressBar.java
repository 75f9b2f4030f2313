/*
 * Modal dialog that polls a LongTaskInformation every 250 ms and mirrors its current value in a
 * progress bar. The timer starts in the constructor, before the dialog is shown. It closes the
 * dialog at once if the task reports an error. After the task reports done, it shows the full bar
 * and waits a few more ticks before closing. setVisible centres the dialog over its parent.
 */
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.Timer;

public class ProgressBar extends JDialog {
    public static final int ONE_SECOND = 1000;

    private JProgressBar progressBar;
    private Timer timer;
    private LongTaskInformation task;
    private String newline = "\n";
    private JDialog thisDialog;
    private int extraTime=0;

    public ProgressBar(JFrame parent,LongTaskInformation task,String title) {
	// Being modal, setVisible(true) blocks the caller until the timer hides the dialog.
	super(parent,true);
	// Null layout, so the progress bar relies on its absolute setBounds.
	this.getContentPane().setLayout(null);
	this.setSize(400,100);
	this.task = task;
	thisDialog = this;
	this.setTitle(title);
	progressBar = new JProgressBar(0,this.task.getLengthOfTask());
	progressBar.setValue(0);
	progressBar.setStringPainted(true);
	progressBar.setBounds(20,20,350,25);

	this.getContentPane().add(progressBar);

        //Create a timer.
        timer = new Timer(250, new ActionListener() {
            public void actionPerformed(ActionEvent evt) 
            {
		if(ProgressBar.this.task.getError()){
			timer.stop();
    		thisDialog.setVisible(false);
    		thisDialog.dispose();
		}
		else
		{
			progressBar.setValue(ProgressBar.this.task.getCurrent());
			if(ProgressBar.this.task.done()){
				progressBar.setValue(ProgressBar.this.task.getLengthOfTask());
				
				// The dialog closes on the fifth tick that sees done, since extraTime goes from 0
				// to 4 first; that is about one second after done is first seen.
				if(extraTime>3){
					timer.stop();
					thisDialog.setVisible(false);
					thisDialog.dispose();
				}
				else
				{
					extraTime++;
				}
			}
		}
           }
        });
        timer.start();
    }

     public void setVisible(boolean vis) {
        if (vis == true) {
           // Puts the Progress Bar in the center of the parent window
            Rectangle parentBounds=getParent().getBounds();
            Dimension size=getSize();
            // Integer division; a dialog wider than its parent gets a negative offset.
            setLocation(parentBounds.x+(parentBounds.width-size.width)/2,
            parentBounds.y+(parentBounds.height-size.height)/2);
        }
        super.setVisible(vis);
    }
}
