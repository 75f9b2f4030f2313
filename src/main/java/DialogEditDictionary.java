import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/** 
 *This class displays a dialog which allows to edit the alternative name of the attributes in the flat data matrix.
 */
public class DialogEditDictionary extends JDialog
{	
	private Matrix matrix;
	private int length_;
	private String[] names;
	private String[] values; 

	private int grp;
	private Panel buttonPanel;	
	private Button okButton = new Button();
	private Button CancelButton = new Button();
	private JDialog thisDialog;
	
	/**
	 * 
	 * @param parent JDialog, reference to the window from which the DialogEditDictionary will be called
	 * @param matrix Matrix, flat data matrix  
	 * @param name String, title of the DialogEditDictionary 
	 */
	public DialogEditDictionary(JDialog parent, Matrix matrix, String name) 
	{		
		super(parent,true);		
		this.matrix = matrix;
		thisDialog = this;
		// The table gets one row per attribute (column) of the matrix.
		length_=this.matrix.getWidth();
		names=new String[length_];
		// Edits go into this local copy. Only Accept writes them back to the matrix, so Cancel and
		// closing the window discard them.
		values=new String[length_];
		for (int i=0; i<length_; i++)
		{
			names[i]=this.matrix.getNameOfAttribute(i);
			values[i]=this.matrix.getAlternativeNameOfAttribute(i);
		}	
		setTitle(name);
		//sets the size of the window depending on the number of attributes of the flat data matrix
		if (length_<4) setSize(280,174);
		else if (length_<10) setSize(280,203);
		else setSize(280,232);
		MyTableModel lMyTableModel = new MyTableModel(this);
		JTable table = new JTable(lMyTableModel);
		table.setPreferredScrollableViewportSize(new Dimension(2, length_));
		JScrollPane scrollPane = new JScrollPane(table);		
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		//panel in which the buttons (Cancel and Accept) and some blank labels are placed      
		buttonPanel = new Panel(new GridLayout(3,5)); 
		okButton.setLabel("Accept");	
		okButton.setFont(new Font("Dialog", Font.BOLD, 12));
		CancelButton.setFont(new Font("Dialog", Font.BOLD, 12));
		CancelButton.setLabel("Cancel");
		
		Label spacer1 = new Label(" ");
		Label spacer2 = new Label(" ");
		Label spacer3 = new Label(" ");
		Label spacer4 = new Label(" ");
		Label spacer5 = new Label(" ");
		Label spacer6 = new Label(" ");
		Label spacer7 = new Label(" ");
		Label spacer8 = new Label(" ");		
		Label spacer9 = new Label(" ");
		Label spacer10 = new Label(" ");
		Label spacer11 = new Label(" ");
		Label spacer12 = new Label(" ");
		Label spacer13 = new Label(" ");
		
		buttonPanel.add(spacer5);
		buttonPanel.add(spacer6);
		buttonPanel.add(spacer7);
		buttonPanel.add(spacer8);			
		buttonPanel.add(spacer9);			
		buttonPanel.add(spacer1);
		buttonPanel.add(okButton);
		buttonPanel.add(spacer2);
		buttonPanel.add(CancelButton);
		buttonPanel.add(spacer3);
		buttonPanel.add(spacer4);
		buttonPanel.add(spacer10);
		buttonPanel.add(spacer11);
		buttonPanel.add(spacer12);
		buttonPanel.add(spacer13);							
		getContentPane().add(buttonPanel, BorderLayout.SOUTH); 
		addWindowListener(new WindowAdapter()
    {
    		public void windowClosing(WindowEvent e)
      {
        setVisible(false);
        dispose();
      }
    }
    );
    CancelButton.addActionListener(new ActionListener()
    {
    		public void actionPerformed(ActionEvent e)
      	{
    			setVisible(false);
    			dispose();
      	}
    }
    );
		okButton.addActionListener(new ActionListener()
    {
      	public void actionPerformed(ActionEvent e)
      	{
      		// A name still being typed is kept first. Every alternative name is written back,
      		// including the unchanged ones.
      		if (table.isEditing()) table.getCellEditor().stopCellEditing();
      		for (int i=0; i<length_; i++)
      			DialogEditDictionary.this.matrix.setAlternativeNameOfAttribute(i,values[i]);
	        setVisible(false);
	        dispose();		
    		}
    }
    );
	}
	//centers the dialog over its parent when it is shown
	public void setVisible(boolean b)
	{
		if(b)
		{
			Rectangle lParent = getParent().getBounds();
		  Rectangle lSize = getBounds();
		  // Centers over the parent, the same way as DialogClusterGraphic.
		  setLocation(lParent.x+(lParent.width-lSize.width)/2, lParent.y+(lParent.height-lSize.height)/2);
	  }
	  super.setVisible(b);
	}
	
	/* Model of the table in which alternative names are going to be introduced.
	*/
	static class MyTableModel extends AbstractTableModel
	{
		final String[] columnNames;
		private final DialogEditDictionary owner;
	
		MyTableModel(DialogEditDictionary dialog)
		{
			owner = dialog;
			columnNames = new String[]{"Attribute","Alternative name"};
		}
		public int getColumnCount() 
		{
			return 2;
		}
		public int getRowCount() 
		{
			// The row count follows length_, so names and values must both have at least that many
			// entries.
			return owner.length_;
		}		
		public String getColumnName(int col) 
		{
			return columnNames[col];
		}
		public Object getValueAt(int row, int col) 
		{	
			// Column 0 shows the attribute name. Any other column shows the alternative name.
			if (col==0)
				return owner.names[row];
			else
				return owner.values[row];
		}
		/**
		 * Enables alternative names to be modified.
		 */
		public boolean isCellEditable(int row, int col) 
		{
			boolean b = false;
			// Only the alternative name column can be edited. Attribute names are read-only.
			if (col==1) b=true;
			return b; 
		}
		public void setValueAt(Object value, int row, int col) 
		{
			// col is not checked. Since only column 1 is editable, every edit lands in values.
			owner.values[row] = (String) value;
		}
	}	
}
