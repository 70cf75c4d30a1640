/*
 * Builds a drop-down combo box from a text field, an arrow button and an image list box, placed by
 * hand inside a null-layout panel. Opening the list uses no popup: the panel's own bounds grow
 * downward by lheight and the list is laid out under the edit box. A static reference closes any
 * other open combo first. Input arrives through the old handleEvent model: a list selection copies
 * its text into the edit box, is reposted to the parent as an ACTION_EVENT and reaches the compat
 * action listeners. Key releases in the edit box drive prefix completion in verify(). Paired old
 * and new AWT method names each delegate to one private Impl method.
 */
package connect.widgets;

import COM.elrorio.compat102.ActionJSCompatEvent;
import COM.elrorio.compat102.ActionJSCompatListener;
import COM.elrorio.compat102.fake11.Action_Event;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.util.Vector;

import sunw.io.Serializable;

/**
* ComboBox implementation. A drop down editable combo box.
*/
public class ComboBox extends Panel implements Serializable {
    /**
     * Id that handleEvent forwards to the parent with the target changed to this combo box; the id
     * itself is kept.
     */
    public final static int     EVT_IMAGE_SELECT = 0x4004;    // select event when item is already selected

    // properties
    private boolean             bEditable;          // is user editable
    private boolean             bSearchable;        // can the list be searched by typing
    private boolean             bCaseSensitive;     // is search case sensitive

    // implementation components
    private TextFieldEx         editBox;            // text field for current selection
    private DirectionButton     arrow;              // drop down arrow button
    private ImageListBox        list;               // ImageListBox of options

    // Implementation values for component
    private boolean             bDown = false;      // is list dropped down
    /**
     * Bounds last requested through reshape or setBounds. The panel's real height is iheight +
     * lheight, so ix, iy and iwidth are reused whenever the list opens or closes.
     */
    private int                 ix;                 // x, y location on screen
    private int                 iy;
    private int                 iwidth;             // width when list is NOT shown
    private int                 iheight;            // height when list is NOT shown
    private int                 lheight;            // additional height of list (= 0 when not dropped)
    private boolean             bOverList = false;  // is mouse over list?
    /**
     * Static, so each constructor call overwrites it for every instance; it depends only on system
     * properties, so the value stays the same. True selects a 29 pixel minimum height, a larger
     * arrow inset and an extra layout and repaint after select.
     */
    private static boolean      bOsFlag;            // differentiates OS dependencies, initialised in constructor
    /**
     * Set when a list opens and cleared when it closes; setListDroppedImpl uses it to close
     * another open combo before showing this one.
     */
    private static ComboBox     currentlyDown = null;       // can be static 'cause only one combo may have its dropdown showing

    // Implementation values for colors (default to components but are enabled / disabled dependent.
    private Color               tfEnabled = Color.black;    // text only settings
    private Color               tfDisabled = Color.lightGray;

    // Implementation values for events
    private Component   parent;             // parent to forward events to

	// Implementation values for searching
	private String 				sSearchText;
	private String				sSearchItem;
	private String				sLastText;			// last seen text before event;
	private String				sSearchOrig;		// the original search text
	private int					searchIndex;		// index of where user entered text
	private int					searchLen;			// how many items to search among
	private int					searchI;			// the current index for searching
	private boolean             isFirstPass = true;	// lay out and paint again on first paint

	// implementation values for uses of listener model
    private Vector  			listeners;

    public ComboBox() {
        this(false, false);
    }

    public ComboBox(boolean bEditable, boolean bSearchable) {

		listeners = new Vector();

        bOsFlag = needsPlatformHelp();

        setLayout(null);                        // absolute layout
        editBox = new TextFieldEx("");
        editBox.setBackground(Color.white);
        arrow = new DirectionButton(3, 1, true);
        list = new ImageListBox("ILB");
        list.setComboMode(true);
        list.setShowHorizontalScroll(false);
        
        add(list);                          // list is added first
        add(editBox);
        add(arrow);
        arrow.enableFocusIndicator(false);
        arrow.shrinkTriangle(1, 1, 5, 5);
        // The arrow stays disabled while the list is empty. The add and insert methods enable it,
        // and clear or deleting down to zero items disables it again.
        arrow.disable();
        lheight = 0;
        list.hide();
        // Both flags go through their setters so the edit box's editable state ends up derived
        // from both values.
        setEditable(bEditable);
        setSearchable(bSearchable);
        // Searches match case by default; verify passes this flag on to findItem.
        bCaseSensitive = true;
    }

    /**
     * Always the negation of addLastBottomUp.
     */
    public static boolean addFirstTopDown() {
        if (addLastBottomUp())
            return false;
        else
            return true;
    }

    /**
     * Decides purely from the os.name and java.vendor properties. For example, an os.name of
     * "SunOS" starts with "S" and gives true, while Windows gives true only when the vendor starts
     * with "Netscape".
     */
    public static boolean addLastBottomUp() {
        String OSName = System.getProperty("os.name");

        if (OSName.startsWith("S")
            || OSName.startsWith("Kona")
            || OSName.startsWith("AIX")
            || OSName.startsWith("IRIX")
            || OSName.startsWith("OSF"))
            return true;
        else
            if (OSName.startsWith("Win") && System.getProperty("java.vendor").startsWith("Netscape"))
                return true;
            else
                return false;
    }

    public static boolean needsPlatformHelp() {
        // returns true if anything except Win32
        boolean bNeedsHelp = !System.getProperty("os.name").startsWith("Win");

        // return false for JDK 1.02 on SunOS 5.5 sparc
        if (System.getProperty("java.version").equals("1.02") && System.getProperty("os.name").equals("SunOS") && System.getProperty("os.arch").equals("sparc") && System.getProperty("os.version").equals("5.5"))
            bNeedsHelp = false;

        // The result is stored in bOsFlag by every constructor; all four properties must match
        // exactly for the SunOS case to return false.
        return bNeedsHelp;
    }

    /**
     * Closes whichever combo box currently shows its list; does nothing when none is open.
     */
    public static void unDropLastDropped() {
        if (currentlyDown != null)
            currentlyDown.dropList(false);
    }

    public boolean getEditable() {
        return bEditable;
    }

    /**
     * The edit box takes typing when the combo is editable or searchable. A searchable but
     * non-editable combo therefore still accepts keystrokes, which verify then completes or
     * rejects.
     */
    public void setEditable(boolean b) {
        bEditable = b;
        editBox.setEditable(bEditable || bSearchable);
    }

    public boolean getSearchable() {
        return bSearchable;
    }

    public void setSearchable(boolean b) {
        bSearchable = b;
        editBox.setEditable(bEditable || bSearchable);
    }

    public boolean getCaseSensitive() {
        return bCaseSensitive;
    }

    public void setCaseSensitive(boolean b) {
        bCaseSensitive = b;
    }

    /**
     * Empties the list and the text, and closes the list so the panel shrinks back to its edit-box
     * height.
     */
    public void clear() {
        list.clear();
        editBox.setText("");
        arrow.disable();
        dropList(false);
    }

    public synchronized void addItem(String item) {
    	addItem(null, item, true);
    }

    public synchronized void addItem(String item, boolean bEnabled) {
        addItem(null, item, bEnabled);
    }

    public synchronized void addItem(Image im, String item) {
        addItem(im, item, true);
    }

    /**
     * All add overloads end here: a null image gives a text-only item, and any add enables the
     * arrow.
     */
    public synchronized void addItem(Image image, String text, boolean enabled) {
        list.addItem(image, text, enabled);
		arrow.enable();
    }

    public synchronized void insertItem(int idx, Image image, String text, boolean enabled) {
        list.insertItem(idx, image, text, enabled);
        arrow.enable();
	}

    public synchronized void insertItems(int idx, Vector items, Image image, boolean enabled) {
    	list.insertItems(idx, items, image, enabled);
        arrow.enable();
    }
    
    public int countItems() {
        return getItemCountImpl();
    }

    // Kludge to fake Java 1.1 class
    public int getItemCount() {
        return getItemCountImpl();
    }

    private int getItemCountImpl() {
    	return list.countItems();
    }
    
    public String getItem(int i) {
        return getItemTextImpl(i);
    }

    // Kludge to fake Java 1.1 class
    public String getItemText(int index) {
        return getItemTextImpl(index);
    }

    private String getItemTextImpl(int i) {
		return list.getItemText(i);
    }

	public String[] getItemText() {
		return list.getItemText();
	}

	public void changeText(int i, String text) {
		setItemTextImpl(i, text);
	}

    // Kludge to fake Java 1.1 class
    public void setItemText(int i, String text) {
        setItemTextImpl(i, text);
    }

    private void setItemTextImpl(int i, String text) {
        list.setItemText(i, text);
    }

    
    public void setItemText(String[] text) {
        list.setItemText(text);
    }

    public Image getItemImage(int i) {
    	return list.getItemImage(i);
    }

    public Image[] getItemImage() {
		return list.getItemImage();
	}
   
    public void changeImage(int i, Image image) {
		setItemImageImpl(i, image);
	}

    // Kludge to fake Java 1.1 class
    public void setItemImage(int i, Image image) {
		setItemImageImpl(i, image);
    }

    private void setItemImageImpl(int i, Image image) {
		list.setItemImage(i, image);
    }

	public void setItemImages(Image[] image) {
		list.setItemImage(image);
	}
	
    public boolean getItemEnabled(int i) {
        return list.getItemEnabled(i);
    }

    public boolean[] getItemEnabled() {
		return list.getItemEnabled();
    }

    // Kludge to fake Java 1.1 class
    public void enable(int i) {
        setItemEnabledImpl(i, true);
    }

    // Kludge to fake Java 1.1 class
    public void setItemEnabled(int i, boolean on) {
        setItemEnabledImpl(i, on);
    }

    private void setItemEnabledImpl(int i, boolean on) {
        list.setItemEnabled(i, on);
    }
    
    // Kludge to fake Java 1.1 class
    public void disable(int i) {
        setItemEnabledImpl(i, false);
    }

    public void enable(int i, boolean on) {
        setItemEnabledImpl(i, on);
    }

    public synchronized void delItem(int iNumber) {
        delItems(iNumber, iNumber);
    }

    /**
     * The deletion is passed on to the list. Once no items remain, the arrow is disabled and the
     * list is closed.
     */
    public synchronized void delItems(int iStartingIndex, int iEndingIndex) {
        list.delItems(iStartingIndex, iEndingIndex);

        if (list.countItems() == 0) {
            arrow.disable();
            dropList(false);
        }
    }

    public synchronized void delSelectedItem() {
        list.delSelectedItems();

        if (list.countItems() == 0) {
            arrow.disable();
            dropList(false);
        }
    }

    /**
     * Reading the text can change it: in a searchable combo, verify may complete the text to a
     * matching item, select it in the list and post an ACTION_EVENT before the value is returned.
     */
    public String getText() {
        // With the caret at the start there is no typed prefix, so a read completes nothing.
        if (editBox.getSelectionStart() > 0)
            verify();
        return editBox.getText();
    }

    public String getSelectedItem() {
        return list.getSelectedItem();
    }

    public int getSelectedIndex() {
        return list.getSelectedIndex();
    }

    /**
     * Indexes outside 0 to count-1 are ignored. Otherwise the list selection is copied into the
     * edit box, and on flagged platforms the combo lays out and repaints.
     */
    public synchronized void select(int index) {
        if ((index >= 0) && (index < list.countItems())) {
            list.select(index);
            editBox.setText(list.getSelectedItem());
            if (bOsFlag) {
                layout();
                repaint();
            }
        }
    }

    /**
     * There is no range check here: the edit box simply receives whatever item the list reports as
     * selected after the search.
     */
    public void select(String sTextSearch) {
        list.select(sTextSearch);
        editBox.setText(list.getSelectedItem());
        if (bOsFlag) {
            layout();
            repaint();
        }
    }

    public synchronized void deselect(int index) {
        list.deselect(index);
    }

    public synchronized boolean isSelected(int index) {
        return list.isSelected(index);
    }

// Kludge to fake Java 1.1 class
    public synchronized boolean getItemSelected(int index) {
        return getItemSelectedImpl(index);
    }

    private synchronized boolean getItemSelectedImpl(int index) {
        return list.getItemSelected(index);
    }

    public void setShowHorizontalScroll(boolean b) {
        list.setShowHorizontalScroll(b);
    }

    public boolean getShowHorizontalScroll() {
        return list.getShowHorizontalScroll();
    }
    
    public void setShowVerticalScroll(boolean b) {
        list.setShowVerticalScroll(b);
    }
    
    public boolean getShowVerticalScroll() {
        return list.getShowVerticalScroll();
    }

    /**
     * The same font goes to the edit field (subject to its height check), to the list and to the
     * panel itself.
     */
    public synchronized void setFont(Font f) {
        setEditFieldFont(f);
        setDropDownFont(f);
        super.setFont(f);
    }

    public synchronized void setEditFieldFont(Font f) {
        // The edit field keeps its font until bounds with a height above 15 have been set. Before
        // the first setBounds iheight is 0, so a font set then reaches only the list and the
        // panel.
        if ((editBox != null) && (f != null) && (iheight > 15))
        {
            editBox.setFont(f);
        }
    }

    public Font getEditFieldFont() {
        return editBox.getFont();
    }

    public synchronized void setDropDownFont(Font f) {
        if ((list != null) && (f != null))
        {
            list.setFont(f);
        }
    }

    public Font getDropDownFont() {
        return list.getFont();
    }

    public void dropList(boolean b) {
        setListDroppedImpl(b);
    }

    // Kludge to fake Java 1.1 class
    public void setListDropped(boolean b) {
        setListDroppedImpl(b);
    }

    /**
     * Does nothing if the list is already in the requested state. Opening first closes any other
     * open combo, whose dropList(false) clears currentlyDown. It then claims currentlyDown, shows
     * and lays out the list and computes lheight. Closing sets lheight to 0 and hides the list.
     */
    public void setListDroppedImpl(boolean b) {
        if (bDown == b)
            return;
        else
            bDown = b;

        if (bDown) {
            // only one combo box may show its list at a time
            if (currentlyDown != null) {
                if (currentlyDown != this)
                    currentlyDown.dropList(false);
            }
            currentlyDown = this;

            list.show();
            list.setDirty();
            layout();
            list.repaint();

            // determine any additional room needed for list -- don't let it run off screen
            if (getParent() != null) {
                // The list height is capped so the dropped list stays inside the parent: e.g.
                // parent height 200, iy 50, iheight 25 leaves 200-50-25-10 = 115, even if the list
                // wants more; the +3 allows for borders. Near the parent's bottom edge it is 0, so the
                // combo never shrinks below its edit box.
                lheight = Math.max(0, Math.min((getParent().bounds().height - iy - iheight - 10), (list.minimumSize().height + 3)));
            }
            else {
                lheight = list.minimumSize().height + 3;
            }
            // Direction 3, which the arrow is built with, is restored on close; 2 is used only
            // while the list is open.
            arrow.setDirection(2);
        }
        else {
            lheight = 0;
            currentlyDown = null;
            list.hide();
            arrow.setDirection(3);
            invalidate();                                       // tells awt container parent to change display
        }
        layout();
        arrow.repaint();
        // Calls the superclass reshape directly, because this class's reshape would reset the
        // stored bounds and the arrow triangle. The panel becomes iheight + lheight tall while
        // open and iheight when closed.
        super.reshape(ix, iy, iwidth, iheight+lheight);     // Notify peer of change
    }

    /**
     * Linear prefix search returning the first index whose text starts with sSearch, or -1.
     * Without case matching both sides are upper-cased: with items "Apple" and "Banana", "ba"
     * becomes "BA" and returns 1. An empty string matches index 0 whenever the list has items.
     */
    public synchronized int findItem(String sSearch, boolean bCase)
    {
        String sTextSearch;
        String sTextList;
        int iItem;
        // This local shadows the searchI field, which this method leaves untouched.
        int searchI;

        if (sSearch.length() < 0) {
            return -1;
        }

        if (bCase)
            sTextSearch = sSearch;
        else
            sTextSearch = sSearch.toUpperCase();

        iItem = list.countItems();
        if (iItem > 0) {
            for (searchI = 0; searchI < iItem; searchI++)
            {
                if (bCase) {
                    sTextList = list.getItem(searchI);
                } else {
                    sTextList = list.getItem(searchI).toUpperCase();
                }

				if (sTextList.startsWith(sTextSearch)) {
                    return searchI;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Type-ahead completion for a searchable combo; the text before the caret is the prefix.
     * Example with items "Apple" and "Apricot": typing "Apr" leaves the caret at 3 and findItem
     * returns 1. The edit box becomes "Apricot" with the caret back at 3, the list selects it, and
     * an ACTION_EVENT carrying the index is posted.
     */
    private void verify() {
        int index = 0;

        if (bSearchable)
        {
 		searchIndex = editBox.getSelectionStart();
		sSearchOrig = editBox.getText().substring(0,searchIndex);
		if (bCaseSensitive)
	       sSearchText = sSearchOrig;
		else
		   sSearchText = sSearchOrig.toUpperCase();

		// Search strings now properly formatted, find the item within list
        // Get the number of elements
		searchLen = list.countItems();
		if (searchLen > 0)
		{
            index = findItem(sSearchText, bCaseSensitive);
            // No match: the text is cut back to the typed prefix.
            if (index == -1)
            {
                // Nothing found
                editBox.setText(sSearchOrig.substring(0,searchIndex));
                editBox.select(searchIndex, searchIndex);
            } else {
                // The Item is found
                sSearchText = list.getItem(index);
                if (bEditable)
                {
                    // Both branches set the full item text, because the two substrings together
                    // make up the whole item.
                    editBox.setText(sSearchText.substring(0, searchIndex)+sSearchText.substring(searchIndex));
                    list.select(index);
                    editBox.select(searchIndex,searchIndex);
                } else {
                    editBox.setText(sSearchText.substring(0, searchIndex)+sSearchText.substring(searchIndex));
                    list.select(index);
                    editBox.select(searchIndex,searchIndex);
                }
                postEvent(new Event(this, Event.ACTION_EVENT, new Integer(index)) );
            }
		}

		// A non-editable combo rejects a keystroke that matches nothing by restoring the text
		// saved on KEY_PRESS. index starts at 0, so with an empty list this restore does not run.
		if (!bEditable && (index == -1))
		{
			editBox.setText(sLastText);
			editBox.select(searchIndex-1,searchIndex-1);
		}
        }
        // Recorded after every call, searchable or not, as the fallback for the next rejected
        // keystroke.
        sLastText = editBox.getText();
	}

    public synchronized void reshape(int x, int y, int width, int height) {
        setBoundsImpl(x, y, width, height);
    }

    public void setBounds(int x, int y, int width, int height) {
        setBoundsImpl(x, y, width, height);
    }

    /**
     * Stores the requested bounds, forcing a height of at least 29 on flagged platforms. The
     * arrow's triangle inset is sized from the raw height argument.
     */
    private void setBoundsImpl(int x, int y, int width, int height) {
        ix = x;
        iy = y;
        iwidth = width;

        if (bOsFlag)
        {
            iheight = Math.max(29, height);
        } else {
            iheight = height;
        }

        // Pixels above 22 are dealt out alternately, width first. An unflagged height of 27 gives
        // 5 extra pixels, so the inset grows from 5 by 3 in width and 2 in height, to 8 and 7.
        if (height > 22) {
            int shrinkHeight;
            int shrinkWidth;
            height -= 22;                   // get "extra" for bias

            if (bOsFlag)
            {
                shrinkHeight = 7;
                shrinkWidth = 7;
            } else {
                shrinkHeight = 5;
                shrinkWidth = 5;
            }

            while (height > 0) {
                shrinkWidth++;                      // more for width
                if (--height > 0) {
                    shrinkHeight++;
                    height--;
                }
            }

            arrow.shrinkTriangle(1, 1, shrinkWidth, shrinkHeight);
        } else {
            arrow.shrinkTriangle(1, 1, 5, 5);
        }

        // Including lheight keeps an open list visible when the combo is moved or resized.
        super.reshape(ix, iy, iwidth, iheight+lheight);    // determines peer
    }

    /**
     * The edit box spans the width less the 16 pixel arrow. The list is placed only while open,
     * one pixel below the edit box and lheight tall. Flagged platforms inset the arrow 2 pixels
     * top and bottom instead of 1.
     */
    public synchronized void layout() {
        int ibtnwidth = 16;
        Dimension size = size();

        if (bDown) {
            list.reshape(0, iheight + 1, size.width, lheight);
        }

        editBox.reshape(0, 0, size.width - ibtnwidth, iheight);

        if (bOsFlag) {
            arrow.reshape(size.width - ibtnwidth, 2, ibtnwidth-1, iheight-4);
        } else {
            arrow.reshape(size.width - ibtnwidth, 1, ibtnwidth-1, iheight-2);
        }
    }

    public void paint(Graphics g) {
        super.paint(g);
        // The flag is cleared before the recursive paint, so the extra layout and paint happen
        // only once.
        if (isFirstPass){
        	isFirstPass = false;
        	layout();
        	paint(g);         // paint again after the first layout
        }
    }

    public boolean handleEvent(Event evt) {
        switch (evt.id) {
            case Event.KEY_PRESS:
                // The text is saved before each keystroke so that verify can restore it when a
                // non-editable combo finds no match.
                sLastText = editBox.getText();
                break;

            case Event.KEY_RELEASE:
                if (evt.target == editBox) {
                    verify();
                }
                break;

            // Navigation keys from any target except the edit box move the list selection. UP and
            // PGUP, and DOWN and PGDN, each move it by one; HOME and END jump to the ends. The
            // edit box then mirrors the selection with its text selected.
            case Event.KEY_ACTION_RELEASE:      // Scrolling in the ComboBox
                if (evt.target != editBox) {
                        switch(evt.key) {
                        case Event.HOME:
                            list.select(0);
                            break;
                        case Event.END:
                            list.select(list.countItems() - 1);
                            break;
                        case Event.PGUP:
                        case Event.UP:
                            list.select(list.getSelectedIndex() - 1);
                            break;
                        case Event.PGDN:
                        case Event.DOWN:
                            list.select(list.getSelectedIndex() + 1);
                            break;
                        default:
                            break;
                    }
                    editBox.setText(list.getSelectedItem());
                    editBox.selectAll();
                }
                break;

            case Event.MOUSE_ENTER:
                // bOverList follows the pointer over the list so that the focus handling below
                // does not close the list while it is in use.
                if (evt.target == list) {
                    bOverList = true;
                }
                break;

            case Event.MOUSE_EXIT:
                if (evt.target == list) {
                    bOverList = false;
                }
                break;

            // The same Event object is retargeted to this combo, turned into an ACTION_EVENT and
            // reposted to the parent, which is looked up once and cached. The list then closes and
            // compat listeners are told. Returning true keeps the event from the superclass.
            case Event.LIST_SELECT:             // list box selection made...
                editBox.setText(list.getSelectedItem());
                if (parent == null) {
                    parent = getParent();
                }
                if (parent != null) {
                    evt.target = this;
                    evt.id = Event.ACTION_EVENT;
                    parent.postEvent(evt);
                }
                dropList(false);
                notifyActionListeners(new Action_Event(this, 19700, null));
                return true;

            case Event.ACTION_EVENT:
                // The arrow button toggles the list. Actions from the list are consumed because
                // LIST_SELECT has already handled the choice.
                if (evt.target instanceof DirectionButton) {
                    dropList(!bDown);
                    return true;
                }
                if (evt.target == list) {
                    return true;
                }
                break;

            case Event.GOT_FOCUS:
                // Focus that reaches the panel while it is closed moves to the edit box with its
                // text selected; every other GOT_FOCUS falls into the LOST_FOCUS case.
                if ((evt.target == this) && (!bDown)) {    // select all text on focus
                    editBox.selectAll();
                    editBox.requestFocus();
                    break;
                }
                // fall through

            case Event.LOST_FOCUS:
                // The list closes when the arrow gains or loses focus, unless the pointer is over
                // the list.
                if ((evt.target == arrow) && (!bOverList)) {
                    dropList(false);
                }
                break;

            case EVT_IMAGE_SELECT:
                // Forwarded to the parent with the target changed to this combo and the id
                // unchanged, and always consumed here.
                if (parent == null)
                    parent = getParent();
                if (parent != null) {
                    evt.target = this;
                    parent.postEvent(evt);
                }
                return true;
        }

        return super.handleEvent(evt);
    }

    // Kludge to fake Java 1.1 class
    public Dimension preferredSize() {
        return getPreferredSizeImpl();
    }

    // Kludge to fake Java 1.1 class
    public Dimension getPreferredSize() {
    	return getPreferredSizeImpl();
    }

    private Dimension getPreferredSizeImpl() {
        Dimension dSize = size();
        Dimension dMin = minimumSize();
        // Each axis takes the larger of the current size and the minimum, so the preferred size
        // never falls below the minimum.
        return new Dimension(Math.max(dSize.width, dMin.width), Math.max(dSize.height, dMin.height));
    }

    public Dimension minimumSize() {
        return (getMinimumSizeImpl());
    }

    // Kludge to fake Java 1.1 class
    public Dimension getMinimumSize() {
        return (getMinimumSizeImpl());
    }

    private Dimension getMinimumSizeImpl() {
        Dimension size = editBox.minimumSize();
        size.width += 17;                       // room for the arrow button
        // If the edit box reports a height of 0, 29 pixels is used on flagged platforms and 21
        // otherwise.
        if (size.height == 0) {
            if (bOsFlag) {
                size.height = 29;
            } else {
                size.height = 21;
            }
        }
        return size;
    }

    // Kludge to fake Java 1.1 class
    public synchronized void enable() {
        setEnabledImpl(true);
    }

    // Kludge to fake Java 1.1 class
    public synchronized void setEnabled(boolean cond) {
        setEnabledImpl(cond);
    }

    private synchronized void setEnabledImpl(boolean cond) {
        // Toggles the panel and the arrow and recolours the edit box text between tfEnabled and
        // tfDisabled; the list's own state is not touched.
        if (cond) {
            super.enable();
            editBox.setForeground(tfEnabled);
            arrow.enable();
        } else {
            super.disable();
            editBox.setForeground(tfDisabled);
            arrow.disable();
        }
    }

    public synchronized void disable() {
        setEnabledImpl(false);
    }

    public void setForeground(Color color) {
        // The colour becomes tfEnabled, so re-enabling restores it, and also the list's default
        // enabled text colour. The panel's own foreground is not changed; getForeground reports
        // tfEnabled.
        editBox.setForeground(color);
        list.setDefaultEnabledTextColor(color);
        tfEnabled = color;
    }

    public Color getForeground() {
        return tfEnabled;
    }

    public void setBackground(Color color) {
        // Only the edit box and the list are recoloured; getBackground reads the edit box's
        // colour.
        editBox.setBackground(color);
        list.setBackground(color);
    }

    public Color getBackground() {
        return editBox.getBackground();
    }

    public synchronized void addActionJSCompatListener(ActionJSCompatListener l) {
        listeners.addElement(l);
    }

    public synchronized void removeActionJSCompatListener(ActionJSCompatListener l) {
        listeners.removeElement(l);
    }

    protected void notifyActionListeners(ActionJSCompatEvent evt) {
        Vector l;

        // make thread safe though not safe from trivial deadlock
        synchronized (this) {
            // Listeners are called on a copy taken under the lock, so an add or remove during
            // notification affects only later events.
            l = (Vector) listeners.clone();
        }

        for (int i = 0; i < l.size(); i++) {
            ((ActionJSCompatListener) l.elementAt(i)).actionPerformed(evt);
        }
    }
}
