/*
 * Shows a modal list with one row per rule of a Rules object, labelled by its class rule, and lets
 * the user mark one or several of them. Select passes each chosen row index to rules.select(index,
 * true), then disposes the dialog. Cancel and the window's close button dispose it without
 * touching Rules. As in the other dialogs, addNotify shifts the absolute layout by the window
 * insets once, and setVisible centres the dialog on its parent before showing it.
 */
import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.awt.List;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Array;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class DialogSelectRules
  extends JDialog
{

  /**
   * Set after the first inset adjustment so that a later addNotify call does not shift the
   * components a second time.
   */
  private boolean fComponentsAdjusted = false;

  private JDialog frame = null;
  private Rules   rules;

  private boolean showAttributes;

  private Vector  objects;

  private Button  yesButton    = new Button();
  private Button  noButton     = new Button();
  private Label   label1       = new Label();
  private List    list1;

  public DialogSelectRules( Rules rules, JDialog frame, String title, String prefix, String suffix, boolean multiSelect )
  {

    // Set frame
    super( frame, true);

    this.rules = rules;

    // Set frame
    this.frame =frame;

    getContentPane().setLayout( null );
    setSize( 337, 214 );
    setVisible( false );

    setTitle( title );

    // The number of visible rows equals the rule count, and multiSelect decides whether several
    // rows can be selected at once.
    list1 = new List( rules.getNRules(), multiSelect );

    // Put accept button in the frame
    yesButton.setLabel(" Select");
    getContentPane().add( yesButton );
    yesButton.setFont( new Font("Dialog", Font.BOLD, 12));
    yesButton.setBounds( 60, 168, 79, 22 );

    // Put cancel button in the frame
    noButton.setLabel(" Cancel");
    getContentPane().add( noButton );
    noButton.setFont(new Font("Dialog", Font.BOLD, 12));
    noButton.setBounds( 180, 168, 79, 22 );

    // Put label
    label1.setAlignment(Label.CENTER);
    getContentPane().add( label1 );

    getContentPane().add( list1 );
    list1.setBounds( 84, 72, 157, 74 );
	label1.setBounds( 10, 24, 288, 24);
    label1.setText( prefix + " " + suffix);

	// Row i holds rule i, which yesButton_ActionPerformed relies on because it passes list indexes
	// straight to rules.select.
	for( int i = 0; i < rules.getNRules(); i++ ) {
		list1.add( rules.getClassRule(i), i );
	}

    // Add listeners
    addWindowListener( new SymWindow( this ) );

    SymAction lSymAction = new SymAction();
    noButton.addActionListener( lSymAction );
    yesButton.addActionListener( lSymAction );

  }

  /**
   * The size is read before super.addNotify because insets are only known once the peer exists.
   * The window then grows by the insets so the content keeps its 337x214 layout, for example 345
   * wide with 4-pixel side insets.
   */
  public void addNotify()
  {
    // Record the size of the window prior to calling parents addNotify.
    Dimension size = getSize();

    super.addNotify();

    if ( fComponentsAdjusted )
      return;

    // Adjust components according to the insets
    setSize( getInsets().left + getInsets().right + size.width,
      getInsets().top + getInsets().bottom + size.height );
    Component components[] = getComponents();
    for ( int i = 0; i < components.length; i++ )
    {
        Point point = components[ i ].getLocation();
        point.translate( getInsets().left, getInsets().top );
        components[ i ].setLocation( point );
    }
    fComponentsAdjusted = true;
  }

  // Shows or hides the component depending on the boolean flag visible.
  // visible - if true, show the component; otherwise, hide the component.
  public void setVisible( boolean visible )
  {
    if( visible )
    {
      Rectangle parentBounds = getParent().getBounds();
      Rectangle bounds = getBounds();
      // Integer centring: for a parent at x=100 that is 800 wide and a dialog 345 wide, x = 100 +
      // 455/2 = 327.
      setLocation( parentBounds.x + ( parentBounds.width - bounds.width ) / 2,
                   parentBounds.y + ( parentBounds.height - bounds.height ) / 2 );
    }

    super.setVisible( visible );
  }

  void yesButton_ActionPerformed( ActionEvent event )
  {
	  // Gives an empty array when no row is selected, so len is 0 and the user is asked to choose.
	  int selected[] = list1.getSelectedIndexes();
	  int len = Array.getLength( selected );

	  // With nothing selected the dialog stays open after the message.
	  if( len == 0 ) {
	  	  JOptionPane.showMessageDialog( this, "You must select some rule from this list.", "", JOptionPane.INFORMATION_MESSAGE );
		  return;
	  } else {
		  // The dialog is hidden first, then every selected rule is marked, and the dispose in the
		  // shared close step runs last.
		  setVisible(false);
		  for( int i = 0; i < len; i++ )
		  	rules.select( selected[i], true );
	  }

  	  noButton_ActionPerformed_Interaction1( event );
  }

  // Closes the dialog
  void noButton_ActionPerformed( ActionEvent event )
  {
    noButton_ActionPerformed_Interaction1( event );
  }

  void noButton_ActionPerformed_Interaction1( ActionEvent event )
  {
    try
    {
      dispose();
    }
    catch( Exception excep ){}
  }

  void DialogSelectRules_WindowClosing( WindowEvent event )
  {
    // Closing through the window's 'x' hides and disposes the dialog and leaves every rule's
    // selection unchanged.
    DialogSelectAttribute_WindowClosing_Interaction1( event );
  }

  void DialogSelectAttribute_WindowClosing_Interaction1( WindowEvent event )
  {
    try
    {
      setVisible(false);
      dispose();
    }
    catch( Exception excep ){}
  }

  static class SymWindow
    extends WindowAdapter
  {
  	private final DialogSelectRules dialog;

    SymWindow( DialogSelectRules dialog )
	 {
		this.dialog=dialog;
	}

    public void windowClosing( WindowEvent event )
    {
      Object object = event.getSource();
      // Only close events whose source is this dialog are forwarded.
      if ( object == this.dialog )
        this.dialog.DialogSelectRules_WindowClosing( event );
    }
  }

  /**
   * Handles the buttons.
   */
  class SymAction
    implements ActionListener
  {
    public void actionPerformed( ActionEvent event )
    {
      Object object = event.getSource();
      // The source decides the handler, and events from any other component are ignored.
      if( object == yesButton )
        yesButton_ActionPerformed( event );
      else if ( object == noButton )
        noButton_ActionPerformed( event );
    }
  }
}
