/*
 * Shows a modal menu: a coloured title label above one button per item of a Vector of ItemMenu,
 * and each item gives its button's label and enabled state. Pressing a button stores that button's
 * label in selected and hides the dialog, while closing the window stores "exit" instead. Because
 * the dialog is modal, a caller's setVisible(true) returns only once the dialog is hidden, and
 * toString then gives the choice. The dialog size is worked out once in the constructor from the
 * title and item label lengths. setEnabled and setLabel change buttons afterwards by their 1-based
 * position.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JDialog;

public class DialogMenu extends JDialog {
    private Label labelTitle;
    private Panel panelMenu;
    /**
     * Button n shows item n-1 of the Vector. Only the first nine items get a button, and the
     * fields for positions with no item stay null.
     */
    private Button b1, b2, b3, b4, b5, b6, b7, b8, b9;
    /**
     * Starts empty and is never cleared. If the dialog is shown again and code hides it, rather
     * than a button or closing, the earlier choice is still reported.
     */
    String selected = "";

    public DialogMenu(Frame frame, String title, Vector itens) {
        super(frame,true);

        // Width estimate in character units. The title counts double, in line with its 25 or 30
        // point font against 13 point for the buttons.
        int tam = title.length()*2;
        // One grid row for the title plus one per item, so each row gets an equal share of the
        // height set at the end of the constructor.
        panelMenu = new Panel(new GridLayout(itens.size()+1,1) );
        labelTitle = new Label(title,Label.CENTER);
        // Long titles get the smaller font and a reduced estimate. For example, a 30-character
        // title gives 60, which is cut to 44.
        if (tam > 50) {
            labelTitle.setFont(new Font("Monospaced",Font.BOLD,25));
            tam -= 16;
        }else labelTitle.setFont(new Font("Monospaced",Font.BOLD,30));
        labelTitle.setBackground(new Color(150,150,200));

        Font allFont = new Font("SansSerif", Font.BOLD, 13);

        getContentPane().add(panelMenu);
        panelMenu.add(labelTitle);

        // The estimate is at least 22 and is then raised to the longest item label. For example,
        // the title "Options" gives 14, which is raised to 22, and labels of 4 and 10 characters
        // leave it at 22.
        if (tam < 22) tam = 22;
        for (int i=0; i<itens.size(); i++ ) {
            ItemMenu itM = (ItemMenu) itens.get(i);
            // Measured before the switch, so items past the ninth still widen the dialog even
            // though they get no button.
            int aux = ((itM.getLabel()).length() );
            if (tam<aux ) tam = aux;
            switch (i) {
                case 0:
                    b1 = new Button(itM.getLabel());
                    b1.setEnabled(itM.isEnabled());
                    b1.setFont(allFont);
                    panelMenu.add(b1);
                    b1.addActionListener(new ActionListener() {
                        public void actionPerformed (ActionEvent e) {
                            // The label is read at click time, so a later setLabel changes what is
                            // reported.
                            selected   = b1.getLabel();
                            setVisible (false);
                        }
                    });
                    break;
                case 1:
                    b2  = new Button(itM.getLabel());
                    b2.setEnabled(itM.isEnabled());
                    b2.setFont(allFont);
                    panelMenu.add(b2);
                    b2.addActionListener(new ActionListener() {
                        public void actionPerformed (ActionEvent e) {
                            selected = b2.getLabel();
                            setVisible (false);
                        }
                    });
                    break;
                case 2:
                    b3 = new Button(itM.getLabel());
                    b3.setEnabled(itM.isEnabled());
                    b3.setFont(allFont);
                    panelMenu.add(b3);
                    b3.addActionListener(new ActionListener() {
                        public void actionPerformed (ActionEvent e) {
                            selected = b3.getLabel();
                            setVisible (false);
                        }
                    });
                    break;
                case 3:
                    b4 = new Button(itM.getLabel());
                    b4.setEnabled(itM.isEnabled());
                    b4.setFont(allFont);
                    panelMenu.add(b4);
                    b4.addActionListener(new ActionListener() {
                        public void actionPerformed (ActionEvent e) {
                            selected = b4.getLabel();
                            setVisible (false);
                        }
                    });
                    break;
                case 4:
                    b5 = new Button(itM.getLabel());
                    b5.setEnabled(itM.isEnabled());
                    b5.setFont(allFont);
                    panelMenu.add(b5);
                    b5.addActionListener(new ActionListener() {
                        public void actionPerformed (ActionEvent e) {
                            selected = b5.getLabel();
                            setVisible (false);
                        }
                    });
                    break;
                case 5:
                    b6 = new Button(itM.getLabel());
                    b6.setEnabled(itM.isEnabled());
                    b6.setFont(allFont);
                    panelMenu.add(b6);
                    b6.addActionListener(new ActionListener() {
                        public void actionPerformed (ActionEvent e) {
                            selected = b6.getLabel();
                            setVisible (false);
                        }
                    });
                    break;
                case 6:
                    b7 = new Button(itM.getLabel());
                    b7.setEnabled(itM.isEnabled());
                    b7.setFont(allFont);
                    panelMenu.add(b7);
                    b7.addActionListener(new ActionListener() {
                        public void actionPerformed (ActionEvent e) {
                            selected = b7.getLabel();
                            setVisible (false);
                        }
                    });
                    break;
                case 7:
                    b8 = new Button(itM.getLabel());
                    b8.setEnabled(itM.isEnabled());
                    b8.setFont(allFont);
                    panelMenu.add(b8);
                    b8.addActionListener(new ActionListener() {
                        public void actionPerformed (ActionEvent e) {
                            selected = b8.getLabel();
                            setVisible (false);
                        }
                    });
                    break;
                case 8:
                    b9 = new Button(itM.getLabel());
                    b9.setEnabled(itM.isEnabled());
                    b9.setFont(allFont);
                    panelMenu.add(b9);
                    b9.addActionListener(new ActionListener() {
                        public void actionPerformed (ActionEvent e) {
                            selected = b9.getLabel();
                            setVisible (false);
                        }
                    });
                    break;
            }//end switch
        }
        // Closing through the window frame gives the answer "exit", which a button gives only if
        // an item carries that label.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                selected = "exit";
                setVisible(false);
            }
        });
        // About 10 pixels per character plus margins, and 40 pixels per row. With an estimate of
        // 22 and two items this gives 270 by 120.
        setSize((tam+4)*10+10, itens.size()*40+40);
    }

    /**
     * Returns the chosen label, "exit" after closing, or "" if nothing has been chosen yet.
     */
    public String toString() { return selected; }
    /**
     * Each time the dialog is shown, it is centred over its parent and placed 20 pixels lower,
     * using the size fixed in the constructor.
     */
    public void setVisible (boolean b) {
        if (b == true) {
            Rectangle parentBounds = getParent().getBounds();
            Rectangle frameBounds  = getBounds();

            setLocation(parentBounds.x+(parentBounds.width-frameBounds.width)/2,
                        parentBounds.y+ 20+(parentBounds.height-frameBounds.height)/2);
        }
        super.setVisible(b);
    }

    /**
     * Positions run from 1 to 9 and equal the item index plus one. Other numbers do nothing, and a
     * position beyond the item count reaches a null field and throws NullPointerException.
     */
    public void setEnabled (int button, boolean b) {
        switch (button) {
            case 1: b1.setEnabled(b); break;
            case 2: b2.setEnabled(b); break;
            case 3: b3.setEnabled(b); break;
            case 4: b4.setEnabled(b); break;
            case 5: b5.setEnabled(b); break;
            case 6: b6.setEnabled(b); break;
            case 7: b7.setEnabled(b); break;
            case 8: b8.setEnabled(b); break;
            case 9: b9.setEnabled(b); break;
        }
    }
    /**
     * Same numbering and limits as setEnabled. The new label is what a click will then store in
     * selected.
     */
    public void setLabel (int button, String label) {
        switch (button) {
            case 1: b1.setLabel(label); break;
            case 2: b2.setLabel(label); break;
            case 3: b3.setLabel(label); break;
            case 4: b4.setLabel(label); break;
            case 5: b5.setLabel(label); break;
            case 6: b6.setLabel(label); break;
            case 7: b7.setLabel(label); break;
            case 8: b8.setLabel(label); break;
            case 9: b9.setLabel(label); break;
        }
    }
    /**
     * Changes the text of the title label inside the menu, not the window title. The size is not
     * recomputed, so a longer title may not fit.
     */
    public void setTitle(String title) { labelTitle.setText(title); }
    /**
     * Sets the real window title, which the override of setTitle above no longer does.
     */
    public void setTitle2(String title)
    { super.setTitle(title); }
}
