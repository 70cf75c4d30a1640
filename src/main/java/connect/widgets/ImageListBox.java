package connect.widgets;

import COM.elrorio.compat102.ActionJSCompatEvent;
import COM.elrorio.compat102.ActionJSCompatListener;
import COM.elrorio.compat102.fake11.Action_Event;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.util.Vector;

import sunw.io.Serializable;

public class ImageListBox extends Panel implements Serializable {
   
    public static final int EVT_IMAGE_SELECT          = 16388;
    public static final int BORDER_REGULAR            = 0;
    public static final int BORDER_NONE               = 1;
    public static final int IMAGE_WIDTH               = 19;

    private final int LINE_SLOP = 6;

    private Component ilbParent;
    private String ilbLabel;
    private transient Image SelectImage;
    private Scrollbar VBar, HBar;
    private Vector items;

    private Font font;
    private FontMetrics fm;
    private boolean bAllDirty = true;
    private boolean bMultipleSelections = false;
    private boolean bBlockPaint = false;
    private boolean bVBarVisible = false;
    private boolean bHBarVisible = false;
    private boolean bInternalBlockPaint = false;

    protected int nTopRow;
    private int visibleRows=-1, visibleCols=-1, visibleIndex=-1,
	    colsToShow=10, rowsToShow=-1, fontHeight, fontDescent,
	    lastDownModifiers=-1, lastSelected=-1, lastIndex=-1,
	    lastTempIndex=-1, lastTempSelected=-1, countSelected;
    protected int lWidth, cellHt,
	    yAdj = LINE_SLOP;
		
    private int borderType, longestLineValue;
    protected int borderWidth = 4, halfBorderWidth = 2;

    private int barSize = 15,xCoord;
    private long prevSelectTime = -1, prevSelectRow = -1;
    private boolean bOsFlag;
    private boolean bComboMode = false;
    private boolean bCellBorders = false;
    private boolean bAllowShowVBar = true;
    private boolean bAllowShowHBar = true;
    private boolean bDirectNotify = true;
    private Color enabledColor = Color.black;
    private Color disabledColor = Color.gray;
    private int fastDownCount, imageHeight = -1, imageDrawHeight = -1;
    private boolean bMouseDrawHandled = false, lastTempSelectedSaved = false;
    private boolean bClipRectHack = false;
    private int imageWidth = IMAGE_WIDTH;
    private Vector listeners = new Vector();

    /**
     * This constructor builds an ImageListBox object with no label and with
     * only one selectable item.
     */
    public ImageListBox() {
	this( null, "", -1, false );
    }

    /**
     * This constructor builds an ImageListBox object with the specified label
     * and with only one selectable item.
     * @param inLabel   the label of this selection box
     */
    public ImageListBox(String inLabel) {
	this( null, inLabel, -1, false );
    }

    /**
     * This constructor builds an ImageListBox object with the specified label
     * and with one or multiple selectable items as specified.
     * @param inLabel    the label of this selection box
     * @param bInMulti   boolean indicating whether multiple selectable items
     *        are allowed
     */
    public ImageListBox(String inLabel, boolean bInMulti) {
	this( null, inLabel, -1, bInMulti );
    }

    /**
     * This constructor builds an ImageListBox object with the specified number
     * of rows that are visible, the specified label, and with one or multiple
     * selectable items as specified.
     * @param inLabel    the label of this selection box
     * @param inRows     int indicating number of rows that are visible
     * @param bInMulti  boolean indicating whether multiple selectable items
     *        are allowed
     */
    public ImageListBox(String inLabel, int inRows, boolean bInMulti) {
	this( null, inLabel, inRows, bInMulti );
    }

    /**
     * This constructor builds an ImageListBox object with the specified parent
     * and label, and with only one selectable item.
     * @param inParent   Component enclosing this ImageListBox; typically
     *        this is a container, or Panel sub-class
     * @param inLabel    the label of this selection box
     */
    public ImageListBox(Component inParent, String inLabel) {
	this( inParent, inLabel, -1, false );
    }

    /**
     * This constructor builds an ImageListBox object with the specified number
     * of rows that are visible, the specified label, and with one or multiple
     * selectable items as specified.
     * @param inParent   Component enclosing this ImageListBox; typically this
     *        is a container, or Panel sub-class
     * @param inLabel    the label of this selection box
     * @param inRows     int indicating number of rows that are visible
     * @param bInMulti  boolean indicating whether multiple selectable items
     *        are allowed
     */
    public ImageListBox( Component inParent, String inLabel, int inRows,
			 boolean bInMulti ) {

	// Reflect what host OS is for scrollbar
	String sOsName = System.getProperty( "os.name" );
	// Only the first letter of the OS name is tested. Names starting with "S" get a 17-pixel bar,
	// all others 15.
	if ( !sOsName.startsWith("S") ) {
	    bOsFlag = false;
	    barSize = 15;
	} else {
	    bOsFlag = true;
	    barSize = 17;
	}

	items = new Vector();

	ilbParent = inParent;
	ilbLabel = inLabel;
	rowsToShow = inRows;
	bMultipleSelections = bInMulti;

	// Create default selection image
	{
	    int entries[], w, h, i, index;

	    w = 20;
	    h = 20;
	    entries = new int[ w * h ];
	    index = 0;
	    for ( i = 0; i < h; i++ )
		for ( int j = 0; j < w; j++ )
		    entries[ index++ ] = 0xff000080;

	    // createImage may return null before the peer exists. paint then rebuilds this image on
	    // first use.
	    SelectImage = createImage(new MemoryImageSource( w, h, entries, 0, w ));
	}

	setLayout( null );
	setBackground( Color.white );
	// Build-in scrollbars
	VBar = new Scrollbar();
	VBar.setBackground( Color.lightGray );
	add( VBar );
	
	HBar = new Scrollbar( Scrollbar.HORIZONTAL );
	HBar.setBackground( Color.lightGray );
	add( HBar );
    }

    //
    ////////////////// Tweak-a-bles!! /////////////////////////////////////////
    //
    /** Indicates whether the control is operating in combo mode.
     *  @return whether the control is operating in combo mode
     */
    public boolean getComboMode() {
	return bComboMode;
    }

    /** Sets whether the control is operating in combo mode.
     *  @param bCombo     set to true to indicate operation for combo support
     */
    public void setComboMode( boolean bCombo ) {
	bComboMode = bCombo;
	// Combo mode always resets the top text offset to LINE_SLOP. Call setMultiColumnMode
	// afterwards if yAdj of 2 is wanted.
	yAdj = LINE_SLOP;
    }

    /** Set the number of rows to show in the control
     *  @param rows    number of rows to show in the control.
     */
    public void setRowsToShow( int rows ) {
	rowsToShow = rows;
    }
    //
    ///////////////////////////////////////////////////////////////////////////
    //

    /**
     * Indicates if this control is in regular multicolumn mode, which is the
     * case whenever it is not in combo mode.
     * @return boolean   multiColumn property
     */
    public boolean getMultiColumnMode() {
	return !getComboMode();
    }

    /**
     * Sets the multiColumn property. Multicolumn mode turns off combo mode
     * and removes the border around the control.
     * @param multiColumn  multiColumn property is set to this value
     */
    public synchronized void setMultiColumnMode(boolean multiColumn) {
	setComboMode( !multiColumn );
	// Multicolumn mode uses a 2-pixel top offset and no border. This overrides the value set by
	// setComboMode.
	yAdj = 2;
	setBorderType( BORDER_NONE );
    }

    /**
     * Whether the control will show its vertical scroll bar when scrolling is
     * needed.
     * @return whether the control will show its vertical scroll bar when
     *         scrolling is needed
     */
    public boolean getShowVerticalScroll() {
	return bAllowShowVBar;
    }

    /**
     * Setting to allow the control to show its vertical scroll bar when
     *         scrolling is needed.
     * @param bAllow    set to true to allow the vertical scrollbar to show
     */
    public void setShowVerticalScroll( boolean bAllow ) {
	if ( bAllowShowVBar != bAllow ) {
	    bAllowShowVBar = bAllow;
	    repaint();
	}
    }

    /**
     * Whether the control will show its horizontal scroll bar when scrolling
     * is needed.
     * @return whether the control will show its horizontal scroll bar when
     *         scrolling is needed
     */
    public boolean getShowHorizontalScroll() {
	return bAllowShowHBar;
    }

    /**
     * Setting to allow the control to show its horizontal scroll bar when
     * scrolling is needed.
     * @param bAllow   set to true to allow horizontal scrollbar to show
     */
    public void setShowHorizontalScroll( boolean bAllow ) {
	if ( bAllowShowHBar != bAllow ) {
	    bAllowShowHBar = bAllow;
	    repaint();
	}
    }

    /**
     * Returns the number of items in the list
     * @return the number of items in the list
     */
    public int countItems() {
	return getItemCountImpl();
    }

    /**
     * Returns the number of items in the list
     * @return  the number of items in the list
     */
    public int getItemCount() {
	return getItemCountImpl();
    }

    private int getItemCountImpl() {
	return items.size();
    }

    /** Return the type of border drawn around this control.
     *  @return a constant indicating the type of border drawn around this
     *          control
     */
    public int getBorderType() {
	return borderType;
    }

    /** Set the type of border to draw around the control.<BR>
     *  1 = No border around the control.<BR>
     *  0 = A 3D border around the control.
     *  @param type    type of border to draw around the control
     */
    public void setBorderType( int type ) {
	// Any value other than BORDER_REGULAR is treated as no border, with both widths set to 0.
	borderType = type;
	if ( borderType == BORDER_REGULAR ) {
	    borderWidth = 4;
	    halfBorderWidth = 2;
	}
	else {
	    borderWidth = 0;
	    halfBorderWidth = 0;
	}
    }

    /**
      * Indicates if the cell specified has grid lines around it.
      * @param index     index of the cell
      *
      * @return boolean  indicates if there are grid lines around the cell
      */
     public boolean getCellBorder(int index) {
        if ( validIndex( index ) )
            return (( ListItem )items.elementAt( index )).bCellBorder;

        return false;
    }

    public void setCellBorder(int index, boolean mode) {
        if ( validIndex( index ) )
        {
            ListItem li = (ListItem)items.elementAt( index );
            if (li.bCellBorder != mode)
            {
                li.bCellBorder = mode;
                li.bDirty = true;
                repaint();
            }
        }
    }

    public boolean[] getCellBorder()
    {
        boolean[] bList = new boolean[items.size()];
        for ( int i=0; i<items.size(); i++ )
        {
            bList[i] = (( ListItem )items.elementAt( i )).bCellBorder ;
        }
        return bList;
    }
     
    public boolean getShowGridLines() {
        return bCellBorders;
    }

    public void setShowGridLines(boolean mode) {
        setShowGridLinesImpl( mode );
    }

    private void setShowGridLinesImpl( boolean mode ) {
        bCellBorders = mode;
	int itemsSize = items.size();

        for ( int i=0; i<itemsSize; i++ )
            (( ListItem )items.elementAt( i )).bCellBorder = mode;

	bAllDirty = true;
	repaint();
    }


    /**
     * Tests if the specified cell is currently visible on the screen.
     * @param index    indexed item in the list
     * @return whether the index specifies the currently visible cell
     */
    protected boolean isVisibleIndex(int index) {
	return getIndexVisibleImpl( index );
    }

    /**
     * Tests if the specified cell is currently visible on the screen.
     * @param index indicates the index of a cell.
     * @return whether the index specifies the currently visible cell
     */
    protected boolean getIndexVisible(int index) {
	return getIndexVisibleImpl( index );
    }

    private boolean getIndexVisibleImpl( int index ) {
	if ( index >= nTopRow && index < nTopRow + visibleRows )
            return true;
	return false;
    }

    public Image getItemImage( int index ) {
	if ( validIndex( index ) )
	    return (( ListItem )items.elementAt( index )).image;

	return null;
    }

    public Image[] getItemImage() {
	// Return copy of images from vector
	Image[] u = new Image[items.size()];
	int i = 0;

	for( i=0; i < items.size(); i++) {
	    u[i] = (( ListItem )items.elementAt( i )).image;
	}
	return u;
    }
 
    public synchronized void setItemImage( int index, Image image ) {
        setItemImageImpl( index, image );
    }

    private synchronized void setItemImageImpl( int index, Image image ) {
	if ( validIndex( index ) )
        {
            ListItem li = (ListItem)items.elementAt( index );
            li.image = image;
            li.bDirty = true;
	    if ( !bInternalBlockPaint )
                repaint();
	}
    }

    public void changeImage( int index, Image newImage ) {
        setItemImageImpl( index, newImage );
    }

    public synchronized void setItemImage( Image[] iList ) {
	for( int i=0; i < items.size(); i++) {
            ListItem li = (( ListItem )items.elementAt( i ));
            li.image = iList[i];
            li.bDirty = true;
	}
    }

    public void changeText( int index, String newText ) {
        setItemTextImpl( index, newText );
    }

    /**
     * Return the string associated with the specified index
     * @param index  indicates the cell number
     * @return       associated string
     */
    public String getItem( int index ) {
	return getItemTextImpl( index );
    }

    /**
     * Return the string associated with the specified index
     * @param index  indicates the cell number
     * @return       associated string
     */
    public String getItemText( int index ) {
	return getItemTextImpl( index );
    }

    private String getItemTextImpl( int index ) {
	if ( validIndex( index ) )
	    return (( ListItem )items.elementAt( index )).sText;

	return null;
    }

    /**
     * Retrieves all items in the list, one per cell
     * @return array of strings that makeup entries in the list
     */
    public String[] getItemText() {
	// Return copy of strings from vector
	String[] u = new String[items.size()];

	for( int i=0; i < items.size(); i++) {
	    u[i] = (( ListItem )items.elementAt( i )).sText;
	}
	return u;
    }

    /**
     * Changes the string at the specified index.
     * @param index  specifies the cell number to find string
     * @param item   the replacement text for string at index
     */
    public synchronized void setItemText( int index, String item ) {
        setItemTextImpl( index, item );
    }

    private synchronized void setItemTextImpl( int index, String item ) {

	if ( validIndex( index ) )
        {
            ListItem li = (ListItem)items.elementAt( index );
            li.sText = item;
            li.bDirty = true;
            li.updateWidth( fm );
	    updateWidth( li );
	    if ( !bInternalBlockPaint )
                repaint();
	}
    }

    /**
    * Changes the strings of all items at once.<br>
     * @param sList   a string array of replacement texts
     */
    public synchronized void setItemText( String[] sList )
    {
        int i;
        // Entries beyond the current size are appended as selectable items, so the list can grow
        // but never shrinks here.
        for( i=0; i < sList.length; i++)
            if( i < items.size() )
            {
                ListItem li = (( ListItem )items.elementAt( i ));
                li.sText = sList[i];
                li.bDirty = true;
                li.updateWidth( fm );
                updateWidth( li );
            }
            else
                addItem(sList[i],true);
    }


    public void setEdited( int index, boolean edited ) {
	setItemEditedImpl( index, edited );
    }

    public void setItemEdited( int index, boolean edited ) {
	setItemEditedImpl( index, edited );
    }

    private void setItemEditedImpl( int index, boolean edited ) {
	if ( validIndex( index ) ) {
	    ListItem li = (ListItem)items.elementAt( index );
	    li.bEdited = edited;
	}
    }

    public boolean getEdited( int index ) {
	return getItemEditedImpl( index );
    }

    public boolean getItemEdited( int index ) {
	return getItemEditedImpl( index );
    }

    private boolean getItemEditedImpl( int index ) {
	if ( validIndex( index ) ) {
	    ListItem li = (ListItem)items.elementAt( index );
	    return li.bEdited;
	}
	return false;
    }

    /**
     * Enable the specified cell. Same as setItemEnabled(index, true).
     * @param index   specifies cell to enable
     */
    public void enable( int index ) {
	setItemEnabledImpl( index, true );
    }

    public void setItemEnabled( int index, boolean enableFlag ) {
	setItemEnabledImpl( index, enableFlag );
    }

    private void setItemEnabledImpl( int index, boolean enableFlag ) {
	if ( validIndex( index ) ) {
            ListItem li = (ListItem)items.elementAt( index );
            if (li.bEnabled != enableFlag)
            {
                li.bEnabled = enableFlag;
                li.bDirty = true;
                // This condition is always false, so disabling a single row leaves its selection
                // in place.
                if ( false )
                    deselect( index );
                if ( !bInternalBlockPaint )
                    repaint();
            }
	}
    }

    public synchronized void setItemEnabled( boolean[] enableList ) {
	// Set copy of state
	for( int i=0; i < items.size(); i++) {
            ListItem li = (ListItem)(items.elementAt( i ));
            li.bEnabled = enableList[i];
            li.bDirty = true;
	    // Unlike the single-index setter, the array form deselects every row it disables. The
	    // array must be at least as long as the list.
	    if ( !enableList[i] )
		deselect( i );
	}
	if ( !bInternalBlockPaint )
            repaint();
    }

    /**
     * Disable the specified cell. Same as setItemEnabled(index, false).
     * @param index     specifies the cell to disable
     */
    public void disable( int index ) {
	setItemEnabledImpl( index, false );
    }

    public void enable( int index, boolean enable ) {
	setItemEnabledImpl( index, enable );
    }

    public boolean isEnabled( int index ) {
	return getItemEnabledImpl( index );
    }

    public boolean getItemEnabled( int index ) {
	return getItemEnabledImpl( index );
    }

    private boolean getItemEnabledImpl( int index ) {
	if ( validIndex( index ) )
	    return (( ListItem )items.elementAt( index )).bEnabled;
	return false;
    }

    public boolean[] getItemEnabled() {
	// Return copy of state
	boolean[] u = new boolean[items.size()];

	for( int i=0; i < items.size(); i++) {
	    u[i] = (( ListItem )items.elementAt( i )).bEnabled;
	}
	return u;
    }


    public Color getDefaultEnabledTextColor() {
	return enabledColor;
    }

    public void setDefaultEnabledTextColor( Color enabled ) {
	enabledColor = enabled;
    }

    public Color getDisabledTextColor() {
	return disabledColor;
    }

    public void setDisabledTextColor( Color disabled ) {
	disabledColor = disabled;
    }

    public void setEnabledTextColor( int index, Color enabled ) {
	setItemColorImpl( index, enabled );
    }

    public Color getItemColor( int index ) {
	if ( validIndex( index ) )
	    return (( ListItem )(items.elementAt(index))).color ;
	return null;
    }

    public void setItemColor( int index, Color enabled ) {
	setItemColorImpl( index, enabled );
    }

    private void setItemColorImpl( int index, Color color ) {
	if ( validIndex( index ) ) {
	    (( ListItem )(items.elementAt(index)))
		    .color = color;
	}
    }

    /**
     * Returns the contents of the label
     * @return  the contents of the label
     */
    public synchronized String getLabel() {
        // A null label makes this throw, because the String constructor needs a non-null argument.
        return new String(ilbLabel);
    }

    /**
     * Sets the contents of the label.
     * This change isn't reflected on the run time.
     * @param lbl the new label
     */
    public synchronized void setLabel(String lbl) {
        ilbLabel = lbl;
    }

    /**
     * Provides a count of how many rows are showing in the control
     * @return  the number of rows showing in the control
     */
    public int getRows() {
	return getVisibleRowsImpl();
    }

    /**
     * Provides a count of how many rows are showing in the control
     * @return  the number of rows showing in the control
     */
    public int getVisibleRows() {
	return visibleRows;
    }

    private int getVisibleRowsImpl() {
	return visibleRows;
    }

    /**
     * Tests whether the list allows multiple selections. True, if multiples
     * are allowed, false otherwise.
     * @return whether multiple selections from the list are allowed.
     */
    public boolean allowsMultipleSelections() {
	return getAllowMultipleSelectionsImpl();
    }

    /**
     * Tests whether the list allows multiple selections. True, if multiples
     * are allowed, false otherwise.
     * @return whether multiple selections from the list are allowed.
     */
    public boolean getAllowMultipleSelections() {
	return getAllowMultipleSelectionsImpl();
    }

    private boolean getAllowMultipleSelectionsImpl() {
	return bMultipleSelections;
    }

    /**
     * Sets whether the list is to allow multiple selections.
     * @param   multiple whether multiple selections should be allowed.
     * Same as setAllowMultipleSelections().
     */
    public void setMultipleSelections( boolean multiple ) {
	setAllowMultipleSelectionsImpl( multiple );
    }

    /**
     * Sets whether the list is to allow multiple selections.
     * @param   multiple whether multiple selections should be allowed.
     */
    public synchronized void setAllowMultipleSelections( boolean multiple ) {
	setAllowMultipleSelectionsImpl( multiple );
    }

    private synchronized void setAllowMultipleSelectionsImpl( boolean bMulti ) {
	if ( bMulti != bMultipleSelections ) {
	    // Leaving multi-select clears all selections, so no more than one row stays selected.
	    if ( !bMulti )
		deselectAll();
	    bMultipleSelections = bMulti;
	}
    }

    /**
      *  Use this method to set the specific height of an item image. If it
      *  is not set (-1), the cell height follows the font height and images
      *  are drawn to fit the cell.
      */
    public void setImageHeight(int h) {

        imageHeight = h;
	bAllDirty = true;
    }

    public int getImageHeight() {
	return imageHeight;
    }

    /** Sets the width (in bitmap pixels) of displayed item images.
     *  Passing -1 restores the default width.
     *  @param iw the new image width
     */
    public void setImageWidth( int iw ) {
	if ( iw == -1 )
	    imageWidth = IMAGE_WIDTH;
        else
	    imageWidth = iw;
	bAllDirty = true;
	updateWidths();
    }

    public int getImageWidth() {
	return imageWidth;
    }


    /**
     * Sets the font for the list items.  This font is also used as the
     * base in calculating control sizes.
     */
    public synchronized void setFont( Font f ) {

        super.setFont( f );
        // The metrics are cached for width measurement. Text widths are recomputed because they
        // depend on the font.
        fm = getFontMetrics( f );
        if( fm == null )
            fm = getFontMetrics();

        fontHeight = fm.getHeight();

        // We may have new widths
        updateWidths();

        xCoord = 0;
	bAllDirty = true;

	// Prompt the style change.
    	repaint();
    }



    /**
     * Adds the text to the end of the list as a selectable entry.
     * @param text string for new item
     */
    public synchronized void addItem(String text ) {
        addItem( new ListItem( null, text, true, fm, bCellBorders ) );
    }

    /**
     * Adds the text to the end of the list, and makes the choice
     * selectable or not.
     * @param text    string to add as new item
     * @param selectable   Whether the entry is selectable or not.
     */
    public synchronized void addItem(String text, boolean selectable) {
        addItem( new ListItem( null, text, selectable, fm, bCellBorders ) );
    }

    /**
     * Adds the image and text to the end of the list as a selectable entry.
     * @param image    image for the new entry
     * @param text     string for new entry
     */
    public synchronized void addItem(Image image, String text) {
	addItem( new ListItem( image, text, true, fm, bCellBorders ) );
    }

    /**
     * Adds the image and text to the end of the list.
     * @param image    image for the new entry
     * @param text     string for new entry
     * @param selectable   Whether the entry is selectable or not.
     */
    public synchronized void addItem(Image image, String text, boolean selectable) {
	addItem( new ListItem( image, text, selectable, fm, bCellBorders ) );
    }

    /**
     * Adds an entry drawn in the given text color.
     * @param image    image for new entry
     * @param text     string for new entry
     * @param selectable Whether the entry is selectable or not.
     * @param color    color of new entry
     */
    public synchronized void addItem( Image image, String text, boolean selectable, Color color ) {
	ListItem li = new ListItem( image, text, selectable, fm, bCellBorders );
        li.color = color;
	addItem( li );
    }

    private void addItem( ListItem li ) {

	items.addElement( li );
	updateWidth( li );
	if ( !bInternalBlockPaint )
	    repaint();
    }

    /**
     * Inserts the item into the list at the specified point.  The item at
     * and below the insertion point are moved down one position.
     * @param index specifies a cell in the list
     * @param image image for new cell entry
     * @param text  string for new cell entry
     * @param sel   whether the entry is selectable or not
     */
    public synchronized void insertItem( int index, Image image, String text, boolean sel ) {
	ListItem li = null;

	// An out-of-range index, including -1, appends the item instead.
	if ( validIndex( index ) ) {
            items.insertElementAt( li = new ListItem( image, text, sel, fm, bCellBorders ), index );

	    bAllDirty = true;
	    // An insert at or above the anchor shifts it down by one, so it keeps pointing at the same
	    // item.
	    if ( lastSelected >= index )
	      lastSelected++;
	} else
	    items.addElement( li = new ListItem( image, text, sel, fm, bCellBorders ) );

	updateWidth( li );
	if ( !bInternalBlockPaint )
	    repaint();
    }


    /**
     * Inserts the items into the list at the specified point.  The item at
     * and below the insertion point are moved down length-of-vector positions.
     *
     * @param index specifies a cell in the list
     * @param vecz  contains list of strings to insert
     * @param image image for the new entries
     * @param sel   whether the entries are selectable or not
     */
    public synchronized void insertItems( int index, Vector vecz, Image image, boolean sel ) {

	int i, max = vecz.size();

        if ( validIndex( index ) )
	    {
	    for ( i = 0; i < max; i++ )
		{
		// The index is bumped after each insert, so the inserted strings keep their order.
		items.insertElementAt(new ListItem( image, (String)vecz.elementAt(i), sel, fm, bCellBorders), index++);
                }
	    }
	else
	    for ( i = 0; i < max; i++ )
		items.addElement( new ListItem( image, (String)vecz.elementAt(i), sel, fm ,bCellBorders) );

	// A multi-row insert clears the whole selection instead of shifting selected indices.
	deselectAll();
	bAllDirty = true;
	updateWidths();
	if ( !bInternalBlockPaint )
	    repaint();
    }

    /**
     * Check to see if an index is valid for the current listbox.
     *
     * @param index check the validity of this index
     * @return      true if this is a valid index
     */
    protected boolean validIndex(int index) {
	return ( ( index >= 0 && index < items.size() ) ? true : false );
    }

    /**
     * Clear the list.
     */
    public synchronized void clear() {

	// Remove all elements
	items = new Vector();

	nTopRow = 0;
	visibleIndex = -1;
	lastDownModifiers = -1;
	lastSelected = -1;
	lastIndex = -1;
	lastTempIndex = -1;
	countSelected = 0;
	prevSelectTime = -1; prevSelectRow = -1;

	// With minimum 0 and maximum 2, the emptied bars hold a valid state before they are hidden.
	VBar.setValues( 1, 1, 0, 2 );
	VBar.hide();
	bVBarVisible = false;
	HBar.setValues( 1, 1, 0, 2 );
	HBar.hide();
	bHBarVisible = false;

	bAllDirty = true;
	bInternalBlockPaint = bBlockPaint = false;

	longestLineValue = 0;
	xCoord = 0;

	repaint();
    }


    /**
     * Removes the specified item from the list, as well as deselecting the item
     * if selected.
     * @param index     specifies a cell to delete
     */
    public synchronized void delItem(int index) {
        if ( validIndex( index ) ) {

	    // Unselect and remove item
	    deselect( index );
	    items.removeElementAt( index );
	    bAllDirty = true;
	    // A delete above the anchor shifts it up by one, so it keeps pointing at the same item.
	    if ( lastSelected > index )
	      lastSelected--;

	    // Update the pointers
	    scrollVertical( nTopRow, true );
	    updateWidths();
	    if ( !bInternalBlockPaint )
	      repaint();
	}
    }

    /**
     * Removes a range of items from the list.
     * @param start   starting cell index to delete
     * @param end    ending cell index to delete
     */
    public synchronized void delItems(int start, int end) {

        int size = items.size();

    	// An empty list is left alone. Out-of-range bounds are clamped to [0, size-1], and a
    	// reversed range does nothing.
    	if ( size > 0 ) {
    	    if ( end >= size )
    	        end = size - 1;

    	    if ( start < 0 )
    	        start = 0;

    	    if ( start <= end ) {
		// Unselect and remove items
		bInternalBlockPaint = true;
    	    	// Items are removed from the end backwards, so lower indices stay valid while the
    	    	// loop runs.
    	    	for ( int i = end; i >= start; i-- ) {
        	        deselect( i );
        	        items.removeElementAt( i );
        	        if ( lastSelected > i )
        	            lastSelected--;
    	        }
		bInternalBlockPaint = false;
		bAllDirty = true;

    	        // Update the pointers
    	        scrollVertical( nTopRow, true );
		updateWidths();
		repaint();
    	    }
    	}
    }

    public synchronized void delSelectedItems() {
	int i = 0, size = items.size();

        // Painting is held off during the removals, then a single repaint follows after the top
        // row and widths are fixed.
        bInternalBlockPaint = true;
	// Recalculate vector size since it changes with deleted items
	while ( i < size ) {
	    if ( ( ( ListItem )items.elementAt( i ) ).bSelected ) {
		// Unselect and remove item
		deselect( i );
		items.removeElementAt( i );

		// Update size
		size--;
	    } else
		// Look at next one
		i++;
	}
	bAllDirty = true;
    	// Update the pointers
    	scrollVertical( nTopRow, true );
	updateWidths();
	bInternalBlockPaint = false;
	repaint();
    }

    /**
     * Get the selected index on this list.<br>
     * If multiples are selected, then return the last selection.
     *
     * @return the index where the selection occurs
     */
    public synchronized int getSelectedIndex() {
	return lastSelected;
    }

    /**
     * Retrieves all selected cells in the list and returns indices to the
     * caller in an array of integers.
     * @return array of selected index values.
     */
    public synchronized int[] getSelectedIndexes() {

	int[] list = new int[ countSelected ];

	// With one selection the anchor, while there is one, is used directly. Otherwise rows are
	// scanned, stopping once countSelected hits have been found.
	if ( countSelected == 1 && lastSelected != -1 )
	  // Optimize the singular case
	  list[0] = lastSelected;
	else
	  if ( countSelected > 0 ) {

	    // Scan items, looking for selected ones
	    int cnt = 0, i, size = items.size();
	    for ( i =0; i < size; i++ ) {
		if ( ( ( ListItem )items.elementAt( i ) ).bSelected ) {
		    list[ cnt++ ] = i;
		    if ( cnt == countSelected )
			// End search when they're all found
			return list;
		}
	    }
	}
	return list;
    }

    /**
     * Get the selected string on this list.<br>
     * If multiples are selected, then return the last selection.
     *
     * @return Return the item last selected or marked
     */
    public synchronized String getSelectedItem() {
	return (lastSelected<0) ? null : getItemText( lastSelected );
    }

    /**
     * Retrieves all selected cells in the list and returns text to the
     * caller in an array of strings.
     * @return array of strings for selected cells.
     */
    public synchronized String[] getSelectedItems() {

	String[] list = new String[ countSelected ];

	// In single-select mode the array has countSelected entries, which is 0 or 1. It is filled
	// from the anchor only when one exists.
	if ( !bMultipleSelections ) {
	    if ( lastSelected != -1 )
		list[0] = ( ( ListItem )items.elementAt( lastSelected ) ).sText;
	} else
	    // Single or multiples
	    if ( countSelected > 0 ) {
		// Scan items, looking for selected ones
		int cnt = 0, i, size = items.size();
		for ( i =0; i < size; i++ ) {
		    ListItem li = (ListItem)items.elementAt( i ) ;
		    if ( li.bSelected ) {
			list[ cnt++ ] = li.sText;
			if ( cnt == countSelected )
			    // End search when they're all found
			    return list;
		    }
		}
	    }
	return list;
    }

    /**
     * Selects the nth item. The first item is index zero, and so forth.
     * If the item at the specific location is not enabled, the selection
     * attempt is ignored and returns with no error.
     * @param index    specifies the cell number to select
     */
    public synchronized void select(int index)
    {
        if( isEnabled( index ) ) {

		ListItem li=null;

	    /* If multiple selections were allowed, we need to find */
	    /* any other items that should be unselected            */
	    if( bMultipleSelections==true ) {
		int size = items.size();
		for( int i=0; i < size; i++) {
		    li = (ListItem)items.elementAt( i );

		    // In multi-select mode every row is scanned, so all other selected rows are cleared
		    // and countSelected can be reset to 1.
		    if( i == index ) {
			if( li.bSelected != true ) {
			    li.bSelected = true;
			    li.bDirty = true ;
		    	}
		    } else {
			if( li.bSelected != false ) {
			    li.bSelected = false;
			    li.bDirty  = true;
			}
		    }
		}
	    } else {
		// Single-select clears only the previous anchor, which is the only selected row in that
		// mode.
		if ( lastSelected!=index ) {

		    // Deselect current selection
		    if( lastSelected!= -1 )
		        deselect( lastSelected );

		    li = (ListItem)items.elementAt( index );
		    li.bSelected = true ;
		    li.bDirty = true ;
		}
	    }
	    lastSelected = index;
	    // After any successful select exactly one row is selected, so the count is reset rather
	    // than adjusted.
	    countSelected = 1;
	    makeVisible( index );
        }
    }


    public synchronized void select(String text)
    {
	int index = -1;

	// See if string is in list
	int size = items.size();
	for( int i=0; i < size && index < 0; i++) {
            ListItem li = (ListItem)items.elementAt( i );
	    if( li.sText.equals( text ) )
            {
		index = i;
                if( li.bEnabled ) select( index );
            }
	}
    }

    /**
     * Programmatically selects an item, as a click with the given modifier
     * keys would.
     * @param inIndex    specifies the cell number to select
     * @param bInExtend  extend the selection as a range (shift-click)
     * @param bInToggle  toggle the item state (ctrl-click)
     */
    public synchronized void selectMultiple( int inIndex, boolean bInExtend, boolean bInToggle ) {

	if ( !bMultipleSelections ) {

	    // Range and toggle only apply to multiple selection lists
	    bInExtend = false;
	    bInToggle = false;
	}

	// States: Shift-Click, Ctrl-Click, Click, Shift-Ctrl-Click
	if ( bInExtend ) {
	    shiftSelect( inIndex, bInToggle );
	} else {
	    if ( bInToggle ) {
		ctrlSelect( inIndex );
	    } else
		// Just select
		select( inIndex );
        }
    }

    /**
     * Programmatically selects all items. Does not generate click on the
     * control. Used to select all items in the list programmatically.
     */
    public synchronized void selectAll()
    {
	if( bMultipleSelections==false )
	    return;

	int size = items.size(), cnt = 0;
	for( int i=0; i < size; i++) {
	    ListItem li = (ListItem)items.elementAt( i );
	    if( li.bEnabled==true )
		li.bSelected = true;
	    // Disabled rows keep their state, so only selected rows are counted, and the anchor is the
	    // last of them.
	    if( li.bSelected ) {
		cnt++;
		lastSelected = i;
	    }
	}
	countSelected = cnt;

	repaint();
    }

    /**
     * Deselects an item.<br>
     * Does not toggle the cell selection on the list.
     * @param index  specifies the cell number to deselect
     */
    public synchronized void deselect(int index)
    {
        if( validIndex( index ) ) {

            ListItem li = (ListItem)items.elementAt( index );

	    // Deselect only if it's already selected
	    if( li.bSelected ) {

		// Eliminate the last selection if this is it.
		if ( lastSelected==index )
		    lastSelected=-1;

		li.bSelected = false;
		li.bDirty = true;

		// The count is lowered only when the row really was selected, keeping countSelected equal
		// to the number of selected rows.
		countSelected--;
		if ( !bInternalBlockPaint )
                    repaint();
	    }
	}

	return;
    }

    /**
     * Deselect all items in the list.
     */
    public synchronized void deselectAll() {

	if( bMultipleSelections==true ) {

	    int size = items.size();
	    for( int i=0; i < size; i++) {

	        ListItem li = (ListItem)items.elementAt( i ) ;
	        if( li.bSelected==true ) {
		    li.bSelected = false;
	    	    li.bDirty  = true;
		}
	    }
	} else {
	    if( lastSelected!= -1 ) {

		ListItem li = (ListItem)items.elementAt( lastSelected );
	        li.bSelected = false;
		li.bDirty  = true;
	    }
	}
	lastSelected = -1;
	countSelected = 0;

	repaint();

	return;
    }

    /**
     * Checks if an item is selected, returns true if the specified index
     * is selected, false otherwise.
     * @param index    specifies a numbered cell
     * @return  whether the specified index is selected
     */
    public synchronized boolean isSelected( int index ) {
	return getItemSelectedImpl( index );
    }

    /**
     * Checks if an item is selected, returns true if the specified index
     * is selected, false otherwise.
     * @param index   specifies a numbered cell
     * @return boolean
     */
    public synchronized boolean getItemSelected( int index ) {
	return getItemSelectedImpl( index );
    }

    private synchronized boolean getItemSelectedImpl( int index ) {
	if ( validIndex( index ) ) {
	    ListItem li = (ListItem)items.elementAt( index ) ;
	    return li.bSelected;
	}
	return false;
    }

    /**
     * This method queries the control for the index of the item last made
     * visible.
     * @return     integer index of the item last made visible.
     */
    public int getVisibleIndex() {
	return visibleIndex;
    }

    /**
     * This method instructs the control to scroll to the item that is
     * specified. This may affect the visual location of the selected items.
     * @param index      integer index of item you want visible.
     */
    public synchronized void makeVisible( int index ) {
	setVisibleIndexImpl( index );
    }

    /**
     * This method instructs the control to scroll to the item that is
     * specified. This may affect the visual location of the selected items.
     * @param index      integer index of item you want visible.
     */
    public synchronized void setVisibleIndex( int index ) {
	setVisibleIndexImpl( index );
    }

    private synchronized void setVisibleIndexImpl( int inIndex ) {
	// Until the first paint sets visibleRows, nothing scrolls, but visibleIndex is still updated
	// only when rows are visible.
	if ( validIndex( inIndex ) && visibleRows > 0 ) {
	    visibleIndex = inIndex;
	    // The view scrolls just enough: the item becomes the top row when it lies above, or the
	    // bottom row when it lies below.
	    if ( nTopRow > inIndex ) {
		// scroll up
		scrollVertical( inIndex, true );
	    } else
		if ( inIndex >= nTopRow + visibleRows ) {
		    // scroll down
		    scrollVertical( inIndex - visibleRows + 1, true );
		}
	}
    }

    /**
     * Scrolls the first visible row in the list to the location specified.
     * @param inTopRow   topmost row of display number
     */
    public void setTopRow ( int inTopRow ) {

	int size = items.size();

	// This clamp runs before visibleRows is known, while it is still -1. In that case size < -1 is
	// false and any top row up to size+1 passes.
	if ( size < visibleRows )
	    inTopRow = 0;
	else {
	    if ( inTopRow > size - visibleRows )
		inTopRow = size - visibleRows;
	}

	if ( nTopRow != inTopRow ) {
	    nTopRow = inTopRow;
	    bAllDirty = true;
	    repaint();
	}
    }

    /**
     * The row at the top of the screen is returned. Not often used, but
     * can be useful in scrolling through list. The top row would be the best
     * row to start at as the reference point.
     * @return  the row number of the row presently displayed at the top of
     *          the screen
     */
    public int getTopRow() {
	return nTopRow;
    }

    /**
     * Get the preferred size for a certain number of rows.
     * @param rows number of rows to display.
     */
    public Dimension preferredSize( int rows ) {
        return getPreferredSizeForRowsImpl( rows );
    }

    /**
     * Get the preferred size for a certain number of rows.
     * @param rows number of rows to display.
     */
    public Dimension getPreferredSizeForRows( int rows ) {
        return getPreferredSizeForRowsImpl( rows );
    }

    private Dimension getPreferredSizeForRowsImpl( int rows ) {

	// The preferred size never shrinks below the current size, so a laid-out control keeps its
	// bounds.
	Dimension min = minimumSize( rows );
	Dimension current = size();

	return new Dimension( Math.max( min.width, current.width ),
			      Math.max( min.height, current.height ) );
    }

    /**
     * Base on the rows to show and their heights, get the preferred size for
     * this listbox.
     */
    public Dimension preferredSize() {
	return getPreferredSizeImpl();
    }

    /**
     * Base on the rows to show and their heights, get the preferred size for
     * this listbox.
     */
    public Dimension getPreferredSize() {
	return getPreferredSizeImpl();
    }

    private Dimension getPreferredSizeImpl() {
	if ( rowsToShow > 0 )
	    // Fix rows
	    return getPreferredSizeForRows( rowsToShow );
	else
	    return getPreferredSizeForRows( items.size() );
    }

    /**
     * The cell takes the taller of image and font, plus 5 pixels with grid lines or 1 pixel
     * otherwise. Example: font 15, no image, no grid gives 16.
     */
    private void setCellHeight() {

        // Calculate entire cell size
        if ( imageHeight > fontHeight )
            cellHt = imageHeight;
	else
            cellHt = fontHeight;

        // Leave room for the grid lines
        if ( bCellBorders )
            cellHt += 5;
	else
            cellHt++;

        // set the height of the image paint
        if ( imageHeight == -1 )
            imageDrawHeight = cellHt - 3;
	else
            imageDrawHeight = imageHeight;
    }

    /**
     * Base on the size that this listbox wants, calculate the amount of space
     * needed to display the specified rows.
     * @return  the minimum size
     */
    public Dimension minimumSize( int rows ) {
        return getMinimumSizeForRowsImpl( rows );
    }

    /**
     * Base on the size that this listbox wants, calculate the amount of space
     * needed to display the specified rows.
     * @return  the minimum size
     */
    public Dimension getMinimumSizeForRows( int rows ) {
        return getMinimumSizeForRowsImpl( rows );
    }

    private Dimension getMinimumSizeForRowsImpl( int rows ) {

        int w, h;

        // Get current font metrics
	font = getFont();
        if( font != null )
        {
	fm = getFontMetrics( font );
            if( fm == null )
            	fm = getFontMetrics();

            if( fm != null )
            {
            	fontHeight = fm.getHeight();

            	// Give correct cell widths if necessary
            	setCellHeight();
            	// Size the width
            	w = ( fm.stringWidth( "WN" )*colsToShow )/2 + LINE_SLOP;
            	// The height covers the rows, the border and the same 4-pixel margin that paint
            	// subtracts.
            	h = rows*cellHt + borderWidth + 4;
            	return new Dimension( w, h );
	}
            else
        	    // No FontMetrics available
        	    return new Dimension( borderWidth + LINE_SLOP, borderWidth + 4 );
	}
	// No font set, use the default minimum size
	else
	    return new Dimension( borderWidth + LINE_SLOP, borderWidth + 4 );
    }

    /**
     * Base on the size of the font and rows, get the minimum size right ahead
     * of time in order to get the appropriate layout.
     * @return  the minimum size
     */
    public Dimension minimumSize() {
	return getMinimumSizeImpl();
    }

    /**
     * Base on the size of the font and rows, get the minimum size right ahead
     * of time in order to get the appropriate layout.
     * @return  the minimum size
     */
    public Dimension getMinimumSize() {
	return getMinimumSizeImpl();
    }

    private Dimension getMinimumSizeImpl() {

	if ( rowsToShow > 0 )
	    // Fixed sized
	    return minimumSize( rowsToShow );
	else
	    return minimumSize( items.size() );
    }

    public void addNotify() {
	super.addNotify();
	font = getFont();

        // get its FontMetrics
	fm = getFontMetrics( font );
	// But if there are no FontMetrics, use toolkit default.
	if ( fm == null )
	    fm = getFontMetrics();

	fontHeight = fm.getHeight();

	// We may have inherited new widths
	updateWidths();
    }

    private void updateWidth( ListItem li ) {
	// Figure out what our width should be base on added item
	int lWidthMax = li.lineWidth + LINE_SLOP;

	// Reserve space for a bitmap
	if ( li.image != null )
	    lWidthMax += imageWidth;

	// keep track of the longest string
	if ( lWidthMax > longestLineValue )
	    longestLineValue = lWidthMax;
    }

    private void updateWidths() {

	ListItem li;
	if( fm==null )
	    fm = getFontMetrics();

        // A full rescan is needed after removals or font changes, because the old maximum may no
        // longer belong to any item.
        longestLineValue = 0;
	int size = items.size();
	for( int i =0; size > 0 && i < size ; i++ ) {
	    li = (ListItem)items.elementAt( i );

            /* Figure out what our width should be */
	    li.updateWidth( fm );

	    int lWidthMax = li.lineWidth + LINE_SLOP;

	    if ( li.image != null )
		// Reserve space for a bitmap
		lWidthMax += imageWidth;

	    // keep track of the longest string
	    if ( lWidthMax > longestLineValue )
	        longestLineValue = lWidthMax;
	}
    }

    /**
     * Change the columns used to resize the listbox.
     * @param inValue  reset the width of the listbox to use the specified
     *        number of columns
     */
    public synchronized void setColumns(  int inValue ) {
	setNumberOfColumnsImpl( inValue );
    }

    /**
     * Change the columns used to resize the listbox.
     * @param inValue  reset the width of the listbox to use the specified
     *        number of columns
     */
    public synchronized void setNumberOfColumns(  int inValue ) {
	setNumberOfColumnsImpl( inValue );
    }

    private synchronized void setNumberOfColumnsImpl( int inValue ) {
	if ( colsToShow != inValue ) {
            colsToShow = inValue;
	    repaint();
	}
    }

    /**
     * Users can set bBlockPaint to stop changes and then reset it when
     * done to allow painting to occur.
     * @param enable    set to true to block all painting until false;
     *        set to false to repaint and allow painting again
     */
    public synchronized void blockPaint( boolean enable ) {
	bBlockPaint = enable;
	if ( !bBlockPaint )
	    repaint();
    }

    /**
     * Users can set bAllDirty to force repaint.
     */
    public synchronized void setDirty( ) {
	bAllDirty = true;
    }

    protected String paramString() {
        return super.paramString() + ",selected=" + getSelectedItem();
    }


    /**
     * ShiftSelect via mouse clicks replicates the following behavior.
     * Selection from current focussed box to current selected box is
     * selected. Deselecting any previously selected cells not in this range.
     * @param inIndex    specifies the current box index
     * @param bInExtend  set to true to only add the range to the existing
     *        selection instead of replacing it
     */
    protected void shiftSelect( int inIndex, boolean bInExtend ) {

      int i,lstPtr=0,endPtr=0;
      ListItem li;

	// With no anchor (lastSelected is -1), a shift-click acts as a plain select, which makes that
	// row the anchor.
	if ( lastSelected==-1 ) {
	    select( inIndex );
	} else
		if ( lastSelected== inIndex ) {
		    // Shift-clicking the anchor itself collapses the selection to that row, unless
		    // extending, in which case nothing changes.
		    if ( !bInExtend ) {
			bInternalBlockPaint = true;
			select( inIndex );
			bInternalBlockPaint = false;
		    }
		} else {
		    if ( lastSelected < inIndex ) {

			if ( !isEnabled( inIndex ) )
			    return;

			// When extending, only rows between the anchor and the target are scanned and the
			// existing selection is kept. Otherwise every row is scanned, and rows outside the
			// range are deselected.
			if ( bInExtend ) {
			    lstPtr = lastSelected + 1;
			    endPtr = Math.min( items.size(), inIndex + 1 );
			} else {
			    lstPtr = 0;
			    endPtr = items.size();
			}

			for( i=lstPtr; i < endPtr; i++) {

			    li = (ListItem)items.elementAt( i ) ;
			    // insert all cells from lastSelected to index
			    if ( i >= lastSelected && i <= inIndex ) {
				if ( !li.bSelected ) {
				    li.bDirty = true;
				    li.bSelected = true;
				    countSelected++;
				}
			    } else
				// deselect all cells not in between
				if ( li.bSelected ) {
				    li.bDirty = true;
				    li.bSelected = false;
				    countSelected--;
				}
			}
		    } else
			if ( lastSelected > inIndex ) {

			    if ( !isEnabled( inIndex ) )
				return;

			    if ( bInExtend ) {
				lstPtr = inIndex;
				// In this direction the upper bound excludes the anchor, so only rows from inIndex
				// up to, but not including, lastSelected are added. The anchor is already
				// selected.
				endPtr = Math.min( items.size(), lastSelected );
			    } else {
				lstPtr = 0;
				endPtr = items.size();
			    }

			    for( i=lstPtr; i < endPtr; i++) {
				li =(ListItem)items.elementAt( i);

				if ( i >= inIndex && i <= lastSelected ) {
				    if ( !li.bSelected ) {
					li.bDirty = true;
					li.bSelected = true;
					countSelected++;
				    }
				}
				else {
				      if( li.bSelected ) {
					  li.bDirty  = true;
					  li.bSelected = false;
					  countSelected--;
				      }
				}
			    }
			}
		}

        if ( !bInternalBlockPaint )
	    repaint();
    }

    /**
     * CtrlSelect via mouse clicks replicates the following behavior.
     * MultipleSelect adds/subtracts current from range of selected cells.
     * @param inIndex   index in the list of the box to be toggled
     */
    protected void ctrlSelect( int inIndex ) {

	if ( !validIndex( inIndex ) )
	    return;

	ListItem li = (ListItem)items.elementAt( inIndex );

	if ( !li.bEnabled )
	    return;

	if ( li.bSelected ) {
	    li.bSelected = false;
	    countSelected--;
	    // Unselecting the anchor row leaves no anchor. A later shift-click then acts as a plain
	    // select.
	    lastSelected = -1;
	} else {
	    li.bSelected = true;
	    countSelected++;
	    lastSelected = inIndex;
        }

	li.bDirty  = true;
	if ( !bInternalBlockPaint )
	    repaint();
    }

    /*
     * Use to understand if all items are selected in this list.
     */
    public boolean allSelected() {
	if ( countSelected != items.size() )
	    return false;
	else
	    return true;
    }

    public void setDirectNotify( boolean bDirect ) {
	bDirectNotify = bDirect;
    }

    /**
     * Events go to the explicit parent, else to the container when direct notify is on, else back
     * to this component. There is always a target.
     */
    private void notifyParent( Event anEvent, int index, boolean doubleClick ) {

	Component parent = null;

	if ( ilbParent != null )
	    parent = ilbParent;
	else
	    if ( bDirectNotify )
		parent = getParent();

	if ( parent == null )
	    parent = this;

	if ( doubleClick )
	    // Mouse double click selection
	    parent.postEvent( new Event( this, anEvent.when, Event.ACTION_EVENT, anEvent.x,
		anEvent.y, anEvent.key, lastDownModifiers, getSelectedItem() ) );
	else {
	    // A click whose x lies within imageWidth of the scrolled origin, on a row with an image,
	    // posts EVT_IMAGE_SELECT before LIST_SELECT.
	    if ( anEvent.x >= 0 && anEvent.x - xCoord < imageWidth &&
		( ( ListItem )items.elementAt( index ) ).image != null )
		// Mouse click selection on pixmap
		parent.postEvent( new Event( this, anEvent.when, EVT_IMAGE_SELECT, anEvent.x,
		    anEvent.y, anEvent.key, lastDownModifiers, new Integer( index ) ) );

	    // Mouse click selection
	    parent.postEvent( new Event( this, anEvent.when, Event.LIST_SELECT, anEvent.x,
		anEvent.y, anEvent.key, lastDownModifiers, new Integer( index ) ) );
	}
    }

    protected    int mouseCalcIndex( int inMouseY ) {
        // Above the first row maps to the row before the top one; past the
        // last item gives -1
        int index = (inMouseY<yAdj ? nTopRow-1 : nTopRow+(inMouseY-yAdj)/cellHt);
        // Past the last item gives -1. A negative index, such as clicking above row 0, clamps to
        // 0.
        if(index >= items.size())
 	    index = -1;
        else if(index < 0) index = 0;
	return index;
    }

    private int keyCalcIndex(int howMuch, boolean absolute)
    {
        if (absolute)
	    lastIndex = howMuch;
	else
	    lastIndex += howMuch;

	// The keyboard cursor is clamped to [0, size-1]. On an empty list it ends at 0 after passing
	// through -1.
	if (lastIndex >= items.size())
	    lastIndex = items.size() - 1;
	else if ( lastIndex < 0)
	    lastIndex = 0;

	return lastIndex;
    }

    public boolean handleEvent(Event evt) {
	int index = -1;

        boolean bHandledEvent = false;

        switch(evt.id) {
	    case Event.KEY_ACTION:              // AWT posts the navigation keys as KEY_ACTION
	    case Event.KEY_PRESS:
	        // modifiers == 1 indicates a shift key with the navigation keys
	        if (evt.modifiers > 1)
		    break;
	        switch( evt.key) {
	            case Event.HOME:
	                index = keyCalcIndex(0, true);
	                break;
	            case Event.END:
	                index = keyCalcIndex(items.size() - 1, true);
	                break;
	            case Event.PGUP:
	                index = keyCalcIndex(-visibleRows, false);
	                break;
	            case Event.PGDN:
	                index = keyCalcIndex(visibleRows, false);
	                break;
	            case Event.UP:
	                index = keyCalcIndex(-1, false);
	                break;
	            case Event.DOWN:
	                index = keyCalcIndex(1, false);
	                break;
	            default:
	          	    // Return to the default of no-action
	          	    return false;
	        }
	        if ( index != -1 ) {
		    // Scroll the window to keep cell index visible
		    if ( bMultipleSelections ) {
			switch ( evt.modifiers ) {
			    case Event.SHIFT_MASK:
				makeVisible( index );
				// Extend selection
				shiftSelect( index, false );
				return true;
			    case 0:
				/* Regular select */
				select( index );
				/* Force a repaint */
				repaint();

			        // Setting x to -1 makes notifyParent skip the image-hit test, so keyboard
			        // selection never posts EVT_IMAGE_SELECT.
			        evt.x = -1;
				notifyParent( evt, index, false );
				break;
			}
		    } else { // Single selection mode
			select( index );
			/* Force a repaint */
			repaint();

		       evt.x = -1;
		       notifyParent( evt, index, false );
		    }
		   // Don't process a (soon to be) duplicate mouse click for dblclick
		   // detection
		   prevSelectTime = -1;
		   prevSelectRow = -1;
                   bHandledEvent = true;
	       }
            break;

            case Event.MOUSE_DOWN:
        	return setSelectedItem( evt );

            case Event.MOUSE_UP:
		// Pending fast presses count toward a double click
		fastDownCount--;
		if ( bMouseDrawHandled ) {
		    // Notify composite parent
		    evt.x = -1;
		    notifyParent( evt, -1, false );
		    // Prevent further processing
		    return true;
		}
		if ( !bMultipleSelections ) {
		    index = mouseCalcIndex( evt.y );
		    // In single-selection mode, a release outside the row area falls back to the row
		    // recorded at press time in lastTempIndex. Without such a row, the release is ignored.
		    if ( index == -1 || evt.x < 0 || evt.x >= lWidth ) {
			// Released outside the rows: use the row pressed last
			fastDownCount = 0;
			index = lastTempIndex;
			if ( index == -1 )
			    return true;
		    }
		}
		// Check for double click selection
		boolean bDoubleClick;
		// Combo mode never reports double clicks and clears the pending press count.
		if ( bComboMode ) {
		    fastDownCount = 0;
		    bDoubleClick = false;
		} else
		    if ( fastDownCount > 0 ) {
			fastDownCount = 0;
			bDoubleClick = true;
			// Prepare to wait for another try
			prevSelectTime = -1;
			prevSelectRow = -1;
		    } else {
			long val = System.currentTimeMillis();
			// A double click is a second release on the same row within 250 ms of the first. Any
			// other release starts a new window.
			if ( prevSelectTime == -1 || prevSelectRow != index ||
			    prevSelectTime + 250 <= val ) {
                            // Start looking for double click
			    prevSelectTime = val;
			    prevSelectRow = index;
			    bDoubleClick = false;
			} else {
			    // Use up any left over information
			    prevSelectTime = -1;
			    prevSelectRow = -1;
			    bDoubleClick = true;
			}
		    }

		// Don't reselect what's already selected
		if ( lastSelected != index ) {
                    // Remove any existing selection and make this the only
		    select( index );
                    // Force a repaint
		    repaint();
                }

		// Look for a multi-select list
		if ( bMultipleSelections ) {
		    notifyParent( evt, lastSelected, bDoubleClick );
		    lastIndex = lastSelected;
		} else {
		    notifyParent( evt, index, bDoubleClick );
		    notifyActionListeners( new Action_Event( this,
			10700, null ) );
		    lastIndex = index;
		}

		// Keep the pressed row for a combo-control, so a following
		// release can still use it.
		if ( !bComboMode )
		    lastTempIndex = -1;

		lastDownModifiers = -1;

		// Handle appropriately
		bHandledEvent = true;
		break;

            case Event.MOUSE_MOVE:
		if ( bMultipleSelections )
		    break;
            // fall thru ...
            case Event.MOUSE_DRAG:
		// MOUSE_MOVE falls through to drag handling only in single-selection mode, which lets
		// combo lists follow the pointer without a button pressed.
		if ( setSelectedItems( evt ))
		    return setSelectedItems( evt );
	    	break;

            case Event.MOUSE_EXIT:
		// Restore the selection saved before tracking in combo mode
		if( bComboMode && lastTempSelectedSaved ) {
		    deselect( lastSelected );
		    select( lastTempSelected );
		    lastTempSelectedSaved = false;
                }

		if ( !bMultipleSelections && bComboMode )
		    // Invalidate previous focussed value
		    lastIndex = -1;
            break;

            case Event.SCROLL_ABSOLUTE:
		if ( evt.target == VBar )
		    scrollVertical( ( ( Integer )evt.arg ).intValue(), true );
		else
		    scrollHorizontal( ( ( Integer )evt.arg ).intValue(), true );

		repaint();
            break;

            case Event.SCROLL_LINE_UP:
		if ( evt.target == VBar )
		    scrollVertical( evt.id, false );
		else
		    scrollHorizontal( evt.id, false );

		repaint();
            break;

            case Event.SCROLL_PAGE_UP:
		if ( evt.target == VBar )
		    scrollVertical( evt.id, false );
		else
		    scrollHorizontal( evt.id, false );

		repaint();
            break;

            case Event.SCROLL_LINE_DOWN:
		if ( evt.target == VBar )
		    scrollVertical( evt.id, false );
		else
		    scrollHorizontal( evt.id, false );

		repaint();
             break;

            case Event.SCROLL_PAGE_DOWN:
		if ( evt.target == VBar )
		    scrollVertical( evt.id, false );
		else
		    scrollHorizontal( evt.id, false );

		repaint();
             break;
         }

         return bHandledEvent;
    }


    public synchronized void scrollVertical( int amount, boolean absolute ){

	// Assume no action
	int nValue = nTopRow;

	// With no visible rows, for example before the first paint sets visibleRows or when the
	// control is too short, the top row is forced to 0.
	if ( visibleRows <= 0 )
	    nValue = 0;
	else {
	    if ( absolute )
		nValue = amount;
	    else
		switch( amount ) {
		    case Event.SCROLL_LINE_UP:
			nValue--;
			break;
		    case Event.SCROLL_LINE_DOWN:
			nValue++;
			break;
		    case Event.SCROLL_PAGE_UP:
			nValue -= visibleRows;
			break;
		    case Event.SCROLL_PAGE_DOWN:
			nValue += visibleRows;
			break;
		}

	    // Keep the top row in range
	    if ( nValue < 0 )
		nValue = 0;
	    else
		if ( nValue > items.size() - visibleRows ) {
		    nValue = items.size() - visibleRows;
		    if ( nValue < 0 )
			nValue = 0;
		}
	}

	if ( nTopRow != nValue ) {
	    nTopRow = nValue;
	    VBar.setValue( nValue );
	    bAllDirty = true;
	    if ( !bInternalBlockPaint )
		repaint();
	}
    }

    public synchronized void scrollHorizontal( int amount, boolean absolute ){

    	// Assume no action
    	int xValue = xCoord;

	// An absolute scrollbar value is a positive pixel offset, while xCoord holds the content shift
	// as a negative number.
	if ( absolute )
	    xValue = -amount;
	else
	    switch( amount ) {
    	        case Event.SCROLL_LINE_UP:
        	    // Line-up moves content right by one pixel and line-down moves it left. Because
        	    // xCoord is negative, the signs are the reverse of the vertical case.
        	    xValue++;
		    break;
		case Event.SCROLL_LINE_DOWN:
		    xValue--;
		    break;
		case Event.SCROLL_PAGE_UP:
		    xValue += lWidth;
		    break;
		case Event.SCROLL_PAGE_DOWN:
		    xValue -= lWidth;
		    break;
	    }

	// Keep the offset in range
	if ( xValue > 0 )
	    xValue = 0;
	else
	    if ( -xValue > HBar.getMaximum() ) {
		xValue = -HBar.getMaximum();
	    }

	if ( xCoord != xValue ) {
	    xCoord = xValue;
	    HBar.setValue( -xCoord );
	    bAllDirty = true;
	    if ( !bInternalBlockPaint )
		repaint();
	}
    }


    public synchronized void update( Graphics g ) {
	// Both the caller's block and the internal block suppress painting. blockPaint(false) repaints
	// when the caller's block is released.
	if ( !bBlockPaint && !bInternalBlockPaint )
	    paint( g );
    }


    public synchronized void paint( Graphics g ) {

	int i, j;
	Rectangle controlRect;

	// Retrieve area to redraw
	g.getClipRect();
	controlRect = bounds();

	int hBarSize = 0, vBarSize = 0;

	// Get font dimensions
	font = g.getFont();
	fm = g.getFontMetrics( font );
	fontHeight = fm.getHeight();
	fontDescent = fm.getDescent();

	// How many lines do we reference
        int numLines = items.size();

	// Need to calculate cell height as if there was a scrollbar
	setCellHeight();

        // Need to show scrollbar?
	if ( numLines == 0 ) {

            nTopRow = 0;
            visibleRows = 0;

            xCoord = 0;
        } else {

	    boolean bNeedXScrollbar = false,
		    bNeedYScrollbar = false;

	    // First we check the horizontal
	    if ( bAllowShowHBar && longestLineValue > controlRect.width - borderWidth ) {
		bNeedXScrollbar = true;
		hBarSize = barSize;
	    }

	    // How many lines will be visible
	    int newVisibleRows = ( controlRect.height - hBarSize - borderWidth - 4 )/cellHt;

	    // Check vertical
	    if ( bAllowShowVBar && numLines > newVisibleRows ) {
		bNeedYScrollbar = true;
		vBarSize = barSize;
		// Check the horizontal again
		if ( !bNeedXScrollbar && bAllowShowHBar &&
		    longestLineValue > controlRect.width - borderWidth - vBarSize ) {
		    bNeedXScrollbar = true;
		    hBarSize = barSize;
    		    // How many lines will be visible
		    newVisibleRows = ( controlRect.height - hBarSize - borderWidth - 4 )/cellHt;
		}
	    }

	    // Reset dirty flag because amount of visible items has changed
	    if ( visibleRows != newVisibleRows ) {
		visibleRows = newVisibleRows;
		bAllDirty = true;
	    }

	    // Fix the size of the scrollbar now
	    if ( bNeedYScrollbar ) {
		VBar.reshape( controlRect.width - barSize - halfBorderWidth,
		    halfBorderWidth, barSize,
		    controlRect.height - borderWidth - hBarSize );
		// The scrollbar maximum is numLines - visibleRows, so the value runs from 0 up to the last
		// top row that still fills the view. Example: 30 items and 11 visible rows give values
		// 0..19.
		VBar.setValues( nTopRow, visibleRows, 0, numLines - visibleRows );
		VBar.setPageIncrement( visibleRows );

		lWidth = controlRect.width - vBarSize - borderWidth;
		if ( !bVBarVisible ) {
		    bVBarVisible = true;
		    VBar.show();
		}
	    } else {
		// Get rid of scrollbar if it's there
		lWidth = controlRect.width - borderWidth;
		if ( bVBarVisible ) {
		    bVBarVisible = false;
		    VBar.hide();
		}
	    }

	    // Horizontal scrollbar could easily cover vertical, however
	    // we make margin for vertical.
	    if ( bNeedXScrollbar ) {
		HBar.reshape( halfBorderWidth,
		    controlRect.height - barSize - halfBorderWidth,
		    controlRect.width - borderWidth - vBarSize, barSize );
		// xCoord is zero or negative, the leftward shift of the content, so the bar value is its
		// negation. The range is longestLineValue - lWidth.
		HBar.setValues( -xCoord, lWidth, 0, longestLineValue - lWidth );
		HBar.setPageIncrement( lWidth );
		if ( !bHBarVisible ) {
		    bHBarVisible = true;
		    HBar.show();
		}
	    } else {
		// Get rid of scrollbar if it's there
	if ( bHBarVisible ) {
		    bHBarVisible = false;
		    HBar.hide();
		}
	    }
        }
	// Only a full invalidation or an empty list clears the whole interior. Otherwise only dirty
	// rows are erased below.
	if ( numLines == 0 || bAllDirty ) {

	    // Clear the control
	    g.clearRect( halfBorderWidth, halfBorderWidth,
		controlRect.width - borderWidth, controlRect.height - borderWidth );
	}

	// Draw the border
	if ( borderType == BORDER_REGULAR ) {

	  // Outer Black outline
	  g.setColor( Color.black );
	  g.drawLine( 0, 0, controlRect.width - 2, 0 );
	  g.drawLine( 0, 0, 0, controlRect.height-2 );

	  // Outer Gray Inline
	  g.setColor( Color.gray );
	  g.drawLine( 1, 1, controlRect.width - 3, 1 );
	  g.drawLine( 1, 1, 1, controlRect.height-3 );

	// outer light gray inline
	g.setColor( Color.lightGray );
	  g.drawLine( 1, controlRect.height - 2, controlRect.width - 2,
		controlRect.height - 2 );
	  g.drawLine( controlRect.width - 2, 1, controlRect.width - 2,
	        controlRect.height - 3 );

	  // outer white outline
	  g.setColor( Color.white );
	  g.drawLine( 0, controlRect.height - 1, controlRect.width - 1,
	        controlRect.height - 1 );
	  g.drawLine( controlRect.width - 1, 0, controlRect.width - 1,
	        controlRect.height - 1 );
	}

	// Clip out the visible area inside the border.
	g.clipRect( halfBorderWidth, halfBorderWidth, lWidth,
	    controlRect.height - halfBorderWidth );

	// Draw the text lines and highlights
	for ( i = nTopRow, j = Math.min( nTopRow + visibleRows, numLines );
	    i < j; i++ ) {
	    // Calculate exact bounds of the line
	    int lineTop = ( i - nTopRow )*cellHt + yAdj;
	    int lineBottom = ( i - nTopRow + 1 )*cellHt + yAdj;

	    ListItem li = (ListItem)items.elementAt( i );
	    int imgChars = 0;

	    if ( li.bDirty || bAllDirty ) {

		li.bDirty = false;

		// Erase the entire line
	g.clearRect( halfBorderWidth , lineTop, lWidth , cellHt);
	}

	    // Leave room for any image
	    if ( li.image != null )
		imgChars = imageWidth + 2;

            int iTextAdjust = 0;
            if ( li.bCellBorder )
                iTextAdjust = 2;

	    // Is the line been selected yet ?
	    if ( li.bSelected ) {

		// Imaged selection by default
		if ( SelectImage == null ) {
		    int entries[], w, h, k, index;

		    w = 20;
		    h = 20;
		    entries = new int[ w * h ];
		    index = 0;
		    for ( int row = 0; row < h; row++ )
			for ( k = 0; k < w; k++ )
			    entries[ index++ ] = 0xff000080;

	            SelectImage = createImage(new MemoryImageSource( w, h, entries, 0, w ));
		}

		// Scroll back the selected region for side scrolling
		g.drawImage( SelectImage, xCoord + halfBorderWidth + imgChars + iTextAdjust, lineTop,
		    lWidth - xCoord , cellHt, this );
		g.setColor( Color.white );
	    } else {
		// Show enabled text in enabled color
		if ( li.bEnabled ) {
		    // See if a color has been set
		    if ( li.color == null )
			g.setColor( enabledColor );
		    else
			g.setColor( li.color );
		}
		// Otherwise, disable its text and make it appear disabledColor
		else
		    g.setColor( disabledColor );
	    }

	    g.drawString( li.sText, xCoord + halfBorderWidth + imgChars + iTextAdjust, lineBottom - fontDescent );

	    // Display any image
	    if ( li.image != null )
		g.drawImage( li.image, xCoord + halfBorderWidth + iTextAdjust + 2, lineTop + 2,
		    imageWidth, imageDrawHeight, this );

	    // Draw the outline
            if ( li.bCellBorder )
            {
                g.setColor(li.cellBorderColor);
                g.drawRect(halfBorderWidth,lineTop,lWidth,cellHt);
            }
	}

	extraPaint( g, controlRect );

        // Ok, no longer all dirty
        bAllDirty = false;
    }

    // Here to paint more stuff in a sub-class.
    public void extraPaint( Graphics g, Rectangle controlRect ) {
    }

    public synchronized void show() {
	setVisibleImpl( true );
    }

    public synchronized void setVisible( boolean visible ) {
        setVisibleImpl( visible );
    }

    private synchronized void setVisibleImpl( boolean visible ) {
        if ( visible ) {
            // Set the dirty flag
            bAllDirty = true;
            super.show();
        } else
            super.hide();
    }

    public synchronized void reshape( int x, int y, int width, int height ) {
        setBoundsImpl( x, y, width, height );
    }

    public synchronized void setBounds( int x, int y, int width, int height ) {
        setBoundsImpl( x, y, width, height );
    }

    private synchronized void setBoundsImpl( int x, int y, int width, int height ) {
        // Set the dirty flag
        bAllDirty = true;
        // This flag is set on every reshape and read nowhere in this class.
        bClipRectHack = true;
        super.reshape( x, y, width, height );
    }

    private FontMetrics getFontMetrics() {
	Font f = getFont();
	if (f != null)
	{
		Toolkit kit = Toolkit.getDefaultToolkit();
		if (kit != null)
			return kit.getFontMetrics(f);
	}
	return null;
    }

     private boolean setSelectedItem( Event anEvent ) {

	int index = -1;

	// Fast pressing in two lines to make a virtual double-click.
	fastDownCount++;

	// Assume we haven't selected one yet
	bMouseDrawHandled = false;

	// Remember the modifier keys of this press
	lastDownModifiers = anEvent.modifiers;

	// Don't go picking up an entry beneath this area
	if ( anEvent.x > -1 && anEvent.x < lWidth ) {

	    // Calculate destination line
	    index = mouseCalcIndex( anEvent.y );
	    if ( index == -1 )
		return true;

	    lastTempSelectedSaved = false;

	    if ( bMultipleSelections ) {
		// Only exact modifier masks take the range and toggle paths. Other combinations fall to a
		// plain select.
		switch( lastDownModifiers ) {
		    case Event.SHIFT_MASK:
			// extend group
			bMouseDrawHandled = true;
			shiftSelect( index, false );
			break;
		    case Event.CTRL_MASK:
			// toggle group
			bMouseDrawHandled = true;
			ctrlSelect( index );
			break;
		    case ( Event.SHIFT_MASK|Event.CTRL_MASK ):
			bMouseDrawHandled = true;
			shiftSelect( index, true );
			break;
		    default:
			select( index );
			break;
		}
		/* Force a repaint */
                repaint();
	    } else {
	      /* Single selection listbox */
		lastTempIndex = index;

	       // Don't reselect what's already selected
       		if ( lastSelected == index )
             	    return true;
	       select( index );
	       /* Force a repaint */
	       repaint();
	    }
	}
	return true;
    }

    /* setSelectedItems handles mouse tracking and drags, and sets   */
    /* either MULTISELECT items or extend ranges of selections */
    public boolean setSelectedItems( Event anEvent ) {

        int index = -1;

	if ( anEvent.x > -1 && anEvent.x < lWidth ) {
	    if ( bComboMode ) {
	        // The pre-tracking selection is saved only once per hover session. MOUSE_EXIT restores
	        // it and clears the flag.
	        if ( !lastTempSelectedSaved ) {
		    lastTempSelected = lastSelected;
		    lastTempSelectedSaved = true;
		}

		index = mouseCalcIndex( anEvent.y );
		// A move within the same row is ignored, so select and repaint run only when the pointer
		// crosses into a new row.
		if ( index == -1 || index == lastIndex )
		    return true;

		lastIndex = index;

		select( index );
		/* Force a repaint */
		repaint();
            } else {
		/* NOT COMBOMODE */
		switch( anEvent.id ) {
    		    case Event.MOUSE_DRAG:
			index = mouseCalcIndex( anEvent.y );
			if( index == -1 || index == lastIndex )
		            break;

			if ( bMultipleSelections ) {
			 /* setSelectedItem() has selected the last selected item */
			 /* prior to this call.                                   */
			    if ( lastDownModifiers == 0 )  {
				bInternalBlockPaint = true;
				makeVisible( index );
				bInternalBlockPaint = false;
				// extend group of items - which will paint.
				shiftSelect( index, false );
			    } else
				return false;
			} else
			    // Single selection listbox
			    select( index );

			lastIndex = index;
			break;
		}
	    }
	}

	return false;
    }
		
		
    public synchronized void addActionJSCompatListener(ActionJSCompatListener l) {
    	listeners.addElement(l);
    }

    public synchronized void removeActionJSCompatListener(ActionJSCompatListener l) {
    	listeners.removeElement(l);
    }

    protected void notifyActionListeners(ActionJSCompatEvent aE) {
    	Vector l;
    	int cnt, i;
    	synchronized(this) {
    	    // Listeners are called on a copy taken under the lock, so they may add or remove
    	    // listeners during dispatch.
    	    l = (Vector)listeners.clone();
            cnt = l.size();
        }
        for (i = 0 ; i < cnt; i++) {
    	    ((ActionJSCompatListener)l.elementAt(i)).actionPerformed(aE);
    	}
    }
}
