/*
 * Builds a custom modal popup from plain Android views and shows it in a Dialog. The layout
 * depends on a type code (display, confirm, text input, choice list, progress, login or multi-line
 * input) and on a button count, and only counts of one to three produce buttons. A caller
 * constructs it, calls a setText overload, and then calls show(). setText splits the info text
 * into lines that fit the popup and runs init_Vertical, which builds the view tree and adds up its
 * height. For progress popups, startProgressBar starts a polling thread whose posted updates push
 * the value from setProgressPercent into the bar and call notifyDialog to rebuild the layout when
 * the wrapped text changes height; close dismisses the dialog and stops that thread.
 */
package com.nordedex.tab2.control;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.nordedex.tab2.R;

import java.util.ArrayList;

/**
 * The popup content is built in bg_layout and shown through m_Dlg; this class does not override
 * any drawing itself.
 */
public class CPopUp extends View {
	/**
	 * Keys compared by setEditInputType: PASSWORD is checked against the echo argument and the
	 * rest against the input argument. TEXTUAL and ALPHANUMERIC match no branch there, so they
	 * leave the field's input type as it is.
	 */
	public static final String TEXTUAL = "textual";
	public static final String NUMERIC = "numeric";
	public static final String ALPHANUMERIC = "alphanumeric";
	public static final String PASSWORD = "password";
	public static final String IPADDRESS = "ipaddress";
	public static final String PHONE = "phone";
	public static final String DATE = "date";
	public static final String TIME = "time";
	
	// Type
	public static final int POPUP_DISPLAY	= 1;
	/**
	 * Type codes that select a branch in init_Vertical. DISPLAY and USERCONFIRM share one layout,
	 * and USERCHOICE and USERMULTICHOICE share another that differs only in the list's selection
	 * mode.
	 */
	public static final int POPUP_USERCONFIRM	= 2;
	public static final int POPUP_USERINPUT	= 3;
	public static final int POPUP_USERCHOICE	= 4;
	public static final int POPUP_PROGRESS    = 5;
	public static final int POPUP_USERMULTICHOICE = 6;
	public static final int POPUP_LOGIN = 7;
	public static final int POPUP_USERMULTIINPUT	= 8;
	
	// Button Size
	private static final int POPUP_BTN_HEIGHT = 100;
	/**
	 * Widths in design pixels, scaled through util.convertPixel. A row of three buttons fills
	 * 3×132 + 2×6 = 408, the same width as a single button.
	 */
	private static final int POPUP_BTN1_WIDTH = 408;
	private static final int POPUP_BTN2_WIDTH = 200;
	private static final int POPUP_BTN3_WIDTH = 132;
	
	/**
	 * Design width of the background and the content column; the 404-wide text rows and 436-wide
	 * list are centred in it by popup_layout's gravity.
	 */
	private static final int POPUP_WIDTH = 444;
	/**
	 * Running total of unscaled row heights. init_Vertical resets it to 0, adds each row's height
	 * as that row is added, and then sizes both layers of bg_layout from the result.
	 */
	private int POPUP_HEIGHT;
	
	private int editTextHeight;
	/**
	 * Info text height from the last build, in design pixels. The progress updater compares its
	 * freshly computed height with this value to decide whether to rebuild.
	 */
	private int infoTextHeight;
	
	/**
	 * Chooses the per-line height in the progress updater: 0 means 30 per line and any other value
	 * means 32. Every assignment in this class sets it to 1.
	 */
	private int screenType = 1;
	
	/**
	 * Stored by setOnKeyListener and attached only when show() creates the dialog, so it has to be
	 * set before show().
	 */
	private DialogInterface.OnKeyListener keyListener;
	/**
	 * Created anew by each show() and null before the first one; notifyDialog and close both check
	 * it.
	 */
	public Dialog m_Dlg;
	private Context m_context;
	private CUtility util;
	private Resources res;
	private int popupType;
	private int popupBtnCnt;
	/**
	 * The layout that notifyDialog empties before a rebuild. init_Vertical sets it to the
	 * horizontal button row when there are two or three buttons, and to popup_layout in most other
	 * cases.
	 */
	private LinearLayout btnLL;
	/**
	 * Root view handed to the dialog: a RelativeLayout stacking the background image and the
	 * content column at the same size.
	 */
	private RelativeLayout bg_layout;
	
	// text
	private TextView titleText;
	private TextView infoText;
	private TextView infoText2;
	public EditText editText;
	public EditText editText2;
	/**
	 * Info text split into lines that fit the text width. It is null when the info is null, and
	 * more than one entry sets bMulti, which switches layouts to multi-line spacing.
	 */
	private String popupTextStr[];
	/**
	 * Created on the first build and reused by later rebuilds, so click listeners set through
	 * getButton survive notifyDialog; close empties the list and sets it to null.
	 */
	private ArrayList<CButton> popupBtn;
	
	private CProgress progress;
	private CPopUpListView popupLV;
	private LinearLayout subBtnLL;
	
	/**
	 * Items for the choice popups. It must be set with setListData before setText, because the
	 * choice layout reads its length when it builds.
	 */
	private String[] listData;
	private int InputType = 0;
	
	private Thread pThread;
	private Handler handler;
	
	/**
	 * Progress value written by setProgressPercent and read by the polling thread and the
	 * runnables it posts; any value above 100 ends the polling loop.
	 */
	private float percent;
	/**
	 * True once the info text wraps onto more than one line. It changes the spacer rows from 39 to
	 * 20 and stacks the lines with 10-pixel gaps.
	 */
	private boolean bMulti = false;
	
	private String strTitle;
	private String strInfo;
	private String strInfo2;
	
	/**
	 * Stores the type and button count only; no views exist until a setText overload runs
	 * init_Vertical.
	 */
	public CPopUp(Context context, int type, int btn_count) {
		super(context);
		m_context = context;
		popupType = type;
		bMulti = false;
		popupBtnCnt = btn_count;
		util = new CUtility(m_context);
		res = m_context.getResources();
	}
	
	/**
	 * Splits info into lines using a throwaway TextView that carries the popup text style and a
	 * width of 390 design pixels, then builds the layout at once.
	 */
	public void setText(String title, String info) {
		strTitle = title;
		strInfo = info;
		
		// This view is never added to any layout; it only carries the style and width that
		// util.getStrings measures against.
		TextView testV = new TextView(m_context);
		TextAppearanceSpan textStyle = new TextAppearanceSpan(m_context, R.style.CPopUpStyle);
		testV.setTextColor(textStyle.getTextColor());
		testV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textStyle.getTextSize());
		testV.setWidth(util.convertPixel(390));
		testV.setHeight(util.convertPixel(28));
		testV.setSingleLine();
		popupTextStr = util.getStrings(testV, strInfo, util.convertPixel(390));
		// For null info the split result is discarded, and the choice layout reads a null
		// popupTextStr as having no info text.
		if(strInfo == null || strInfo == "") {
			popupTextStr = null;
		} else {
			// Example: if info splits into three lines, bMulti becomes true and a display popup
			// later sizes the text as 32+10+32+10+32 = 116.
			if(popupTextStr.length > 1) {
				bMulti = true;
			}
		}
		
		screenType = 1;
		// The layout is built here, so the title and, for choice popups, listData must already be
		// set; setTitle and setInfo calls made afterwards only show after a rebuild.
		init_Vertical();
	}
	
	// Login
	public void setText(String title, String info, String info2) {
		strTitle = title;
		strInfo = info;
		strInfo2 = info2;
		
		TextView testV = new TextView(m_context);
		TextAppearanceSpan textStyle = new TextAppearanceSpan(m_context, R.style.CPopUpStyle);
		testV.setTextColor(textStyle.getTextColor());
		testV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textStyle.getTextSize());
		testV.setWidth(util.convertPixel(390));
		testV.setHeight(util.convertPixel(28));
		testV.setSingleLine();
		popupTextStr = util.getStrings(testV, strInfo, util.convertPixel(390));
		if(strInfo == null || strInfo == "") {
			popupTextStr = null;
		} else {
			if(popupTextStr.length > 1) {
				bMulti = true;
			}
		}
		
		screenType = 1;
		init_Vertical();
	}
	
	/**
	 * Takes info as already-split lines without measuring them, and leaves bMulti as it was.
	 */
	public void setText(String title, Drawable icon, String[] info) {
		strTitle = title;
		popupTextStr = info;
		screenType = 1;
		init_Vertical();
	}
	
	/**
	 * Only stores the title; it appears after the next build, such as notifyDialog or another
	 * setText.
	 */
	public void setTitle(String title) {
		strTitle = title;
	}
	
	/**
	 * Only stores the text. The login layout and the progress updater read strInfo directly, while
	 * the other layouts use the lines split by setText.
	 */
	public void setInfo(String info) {
		strInfo = info;
	}
	
	public void setListData(String[] data) {
		listData = data;
	}
	
	/**
	 * Returns null until a choice layout has been built, and for every other popup type.
	 */
	public CPopUpListView getListView() {
		return popupLV;
	}
	
	/**
	 * Builds the whole tree for popupType in one pass from top to bottom. Each row is added to
	 * popup_layout at a design size scaled by util.convertPixel, and the same unscaled height is
	 * added to POPUP_HEIGHT, so a row's view size and its sum must be changed together. Each call
	 * creates new text views and layouts but reuses the existing buttons.
	 */
	private void init_Vertical() {
		
		// Fresh text views on every build; several branches below replace infoText again with an
		// instance of their own.
		titleText	= new TextView(m_context);
		infoText	= new TextView(m_context);
		infoText2	= new TextView(m_context);
		
		// Buttons are made only on the first build. Later builds re-add the same objects, which is
		// why notifyDialog empties btnLL first: Android will not add a view that still has a
		// parent.
		if(this.popupBtn == null) {
			this.popupBtn = new ArrayList<CButton>(this.popupBtnCnt);
			for(int i = 0; i < this.popupBtnCnt; i++) {
				CButton btn = null;
				// A count outside 1 to 3 creates no button, so popupBtn stays empty and getButton
				// throws IndexOutOfBoundsException for any index.
				if( this.popupBtnCnt == 1 ) {
					
					// The label is the fixed text followed by the 1-based index, so the third
					// button's label ends in 3.
					btn = new CButton(m_context, CButton.BTN_TYPE_POPUP, util.convertPixel(POPUP_BTN1_WIDTH), util.convertPixel( POPUP_BTN_HEIGHT ), "버튼" + (i + 1));
					btn.setFocusable(true);
					btn.setGravity(Gravity.CENTER);
					btn.setOnClickListener(new OnClickListener() {
						public void onClick(View arg0) {
							// m_Dlg is read when the click happens, so this dismisses the dialog
							// made by the latest show().
							m_Dlg.dismiss();
						}
					});
					
				} else if( this.popupBtnCnt == 2 ) {
					
					btn = new CButton(m_context, CButton.BTN_TYPE_POPUP, util.convertPixel( POPUP_BTN2_WIDTH ), util.convertPixel( POPUP_BTN_HEIGHT ), "버튼" + (i + 1));
					btn.setFocusable(true);
					btn.setOnClickListener(new OnClickListener() {
						public void onClick(View arg0) {
							m_Dlg.dismiss();
						}
					});
					
				} else if( this.popupBtnCnt == 3 ) {
					
					btn = new CButton(m_context, CButton.BTN_TYPE_POPUP, util.convertPixel( POPUP_BTN3_WIDTH ), util.convertPixel( POPUP_BTN_HEIGHT ), "버튼" + (i + 1));
					btn.setFocusable(true);
					btn.setOnClickListener(new OnClickListener() {
						public void onClick(View arg0) {
							m_Dlg.dismiss();
						}
					});
					
				}
				if(btn != null) {
					// Adding at index i is the same as appending, because every count that reaches
					// this loop builds a button on each pass.
					this.popupBtn.add(i, btn);
				}
			}
		}
		
		// Reset because notifyDialog runs this method again on the same object.
		POPUP_HEIGHT = 0;

		// A new root on every build; notifyDialog passes it to the existing dialog again.
		bg_layout = new RelativeLayout(m_context);

		// Background layer, sized like the content column so the image covers exactly the computed
		// height.
		LinearLayout popup_bgImg = new LinearLayout(m_context);
		popup_bgImg.setBackgroundResource(R.drawable.popup_bg);
		
		LinearLayout popup_layout = new LinearLayout(m_context);
		popup_layout.setOrientation(LinearLayout.VERTICAL);
		popup_layout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		
		TextAppearanceSpan titleStyle = new TextAppearanceSpan(m_context, R.style.CPopUpTitleStyle);
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextColor(titleStyle.getTextColor());
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) titleStyle.getTextSize());
		titleText.setPadding(util.convertPixel(20), 0, util.convertPixel(20), 0);
		titleText.setText(strTitle);
		
		// Choice popups without info text get a 62-high title and no separator. All other cases
		// get a 61-high title plus a 1-pixel separator, so the title block is 62 either way.
		if((this.popupType == POPUP_USERCHOICE)||(this.popupType == POPUP_USERMULTICHOICE)) {
			
			if(popupTextStr != null) {
				popup_layout.addView(titleText, util.convertPixel(POPUP_WIDTH), util.convertPixel( 61 ));
				POPUP_HEIGHT += 61;
				ImageView separator = new ImageView(m_context);
				separator.setBackgroundDrawable(res.getDrawable(R.drawable.popup_list_line3));
				popup_layout.addView(separator, util.convertPixel(POPUP_WIDTH), util.convertPixel( 1 ));
				POPUP_HEIGHT+= 1;
			} else {
				popup_layout.addView(titleText, util.convertPixel(POPUP_WIDTH), util.convertPixel( 62 ));
				POPUP_HEIGHT += 62;
			}
			
		} else {
			popup_layout.addView(titleText, util.convertPixel(POPUP_WIDTH), util.convertPixel( 61 ));
			POPUP_HEIGHT += 61;
			ImageView separator = new ImageView(m_context);
			separator.setBackgroundDrawable(res.getDrawable(R.drawable.popup_list_line3));
			popup_layout.addView(separator, util.convertPixel(POPUP_WIDTH), util.convertPixel( 1 ));
			POPUP_HEIGHT+= 1;
		}
		
		// Display and confirm layout. Single-line text is 32 high between two 39-high spacers;
		// multi-line text is 32 per line plus 10 per gap, between two 20-high spacers.
		if(this.popupType == POPUP_DISPLAY || this.popupType == POPUP_USERCONFIRM){
			TextAppearanceSpan infotextStyle = new TextAppearanceSpan(m_context, R.style.CPopUpStyle);
			infoText.setTextColor(infotextStyle.getTextColor());
			infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) infotextStyle.getTextSize());
			infoText.setGravity(Gravity.CENTER);
			infoText.setWidth(util.convertPixel(404));
			infoText.setHeight(util.convertPixel(28));
			infoText.setLineSpacing(util.convertPixel(10),1);
			
			infoTextHeight = 0;
			String infoStr = "";
			if(!bMulti) {
				// This path indexes popupTextStr, so these popup types expect setText to have been
				// given info text.
				infoText.setPadding(0, util.convertPixel(-4), 0, 0);
				if(popupTextStr[0] != null)
					infoText.setText(popupTextStr[0]);
				infoTextHeight += 32;
			} else {
				infoText.setPadding(0, util.convertPixel(-4), 0, 0);
				// Lines are joined with newlines into one TextView whose row height is the
				// computed total; for two lines that is 32+10+32 = 74.
				for(int i = 0; i < popupTextStr.length; i++) {
					infoStr += popupTextStr[i];
					infoTextHeight += 32;
					if(i != popupTextStr.length-1) {
						infoStr += "\n";
						infoTextHeight += 10;
					}
				}
				infoText.setText(infoStr);
			}
			
			View emptyT = new View(m_context);
			if(!bMulti) {
				popup_layout.addView(emptyT, util.convertPixel(404), util.convertPixel( 39 ));
				POPUP_HEIGHT += 39;
			} else {
				popup_layout.addView(emptyT, util.convertPixel(404), util.convertPixel( 20 ));
				POPUP_HEIGHT += 20;
			}
			popup_layout.addView(infoText, util.convertPixel(404), util.convertPixel( infoTextHeight ));
			
			View emptyB = new View(m_context);
			if(!bMulti) {
				popup_layout.addView(emptyB, util.convertPixel(404), util.convertPixel( 39 ));
				POPUP_HEIGHT += 39;
			} else {
				popup_layout.addView(emptyB, util.convertPixel(404), util.convertPixel( 20 ));
				POPUP_HEIGHT += 20;
			}
			
			POPUP_HEIGHT += infoTextHeight;
			
			// A single button goes straight into popup_layout, which then becomes btnLL; two or
			// three buttons go into a centred horizontal row that becomes btnLL.
			switch(this.popupBtnCnt) {
				case 1:
					popup_layout.addView(popupBtn.get(0), util.convertPixel(POPUP_BTN1_WIDTH), util.convertPixel( POPUP_BTN_HEIGHT ) );
					POPUP_HEIGHT += POPUP_BTN_HEIGHT;
					this.btnLL = popup_layout;
					break;
				case 2:
					
					LinearLayout btnLL = new LinearLayout(m_context);
					btnLL.setOrientation(LinearLayout.HORIZONTAL);
					btnLL.setGravity(Gravity.CENTER);
					
					for(int i = 0; i < 2; i++) {
						btnLL.addView(popupBtn.get(i), util.convertPixel(POPUP_BTN2_WIDTH), util.convertPixel( POPUP_BTN_HEIGHT ) );
						if(i != 1) {
							View empty = new View(m_context);
							btnLL.addView(empty, 8, util.convertPixel( POPUP_BTN_HEIGHT ) );
						}
					}
					popup_layout.addView(btnLL);
					this.btnLL = btnLL;
					POPUP_HEIGHT += POPUP_BTN_HEIGHT;
					
					break;
				case 3:
					LinearLayout btnLL1 = new LinearLayout(m_context);
					btnLL1.setOrientation(LinearLayout.HORIZONTAL);
					btnLL1.setGravity(Gravity.CENTER);
					
					for(int i = 0; i < 3; i++) {
						btnLL1.addView(popupBtn.get(i), util.convertPixel(POPUP_BTN3_WIDTH), util.convertPixel( POPUP_BTN_HEIGHT ) );
						if(i != 2) {
							View empty = new View(m_context);
							btnLL1.addView(empty, util.convertPixel(6), util.convertPixel( POPUP_BTN_HEIGHT ) );
						}
					}
					popup_layout.addView(btnLL1);
					this.btnLL = btnLL1;
					POPUP_HEIGHT += POPUP_BTN_HEIGHT;
					break;
				default:
					break;
			}
			
			// Bottom margin. Example: a one-line display popup with one button totals
			// 61+1+39+32+39+100+16 = 288.
			View emptyBtnBottom = new View(m_context);
			popup_layout.addView(emptyBtnBottom, util.convertPixel(POPUP_WIDTH), util.convertPixel( 16 ));
			POPUP_HEIGHT += 16;
		} else if (this.popupType == POPUP_USERINPUT) {
			// Replaces the text view created at the top of the method, so infoText refers to the
			// one actually in the layout.
			this.infoText = new TextView(m_context);
			TextAppearanceSpan infotextStyle = new TextAppearanceSpan(m_context, R.style.CPopUpStyle);
			this.infoText.setTextColor(infotextStyle.getTextColor());
			this.infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) infotextStyle.getTextSize());
			this.infoText.setGravity(Gravity.CENTER);
			
			this.infoText.setWidth(util.convertPixel(404));
			this.infoText.setHeight(util.convertPixel(28));
			this.infoText.setLineSpacing(util.convertPixel(10),1);
			this.infoText.setScrollbarFadingEnabled(true);
			this.infoText.setScrollBarStyle(1);
			Scroller scr = new Scroller(m_context);
			this.infoText.setScroller(scr);
			
			infoTextHeight = 0;
			String infoStr = "";
			if(!bMulti) {
				this.infoText.setPadding(0, util.convertPixel( -4 ), 0, 0);
				if(popupTextStr[0] != null)
					this.infoText.setText(popupTextStr[0]);
				infoTextHeight += 32;
			} else {
				this.infoText.setPadding(0, util.convertPixel( -4 ), 0, 0);
				for(int i = 0; i < popupTextStr.length; i++) {
					infoStr += popupTextStr[i];
					infoTextHeight += 32;
					if(i != popupTextStr.length-1) {
						infoStr += "\n";
						infoTextHeight += 10;
					}
				}
				this.infoText.setText(infoStr);
			}
			
			View emptyT = new View(m_context);
			if(!bMulti) {
				popup_layout.addView(emptyT, util.convertPixel(404), util.convertPixel( 39 ));
				POPUP_HEIGHT += 39;
			} else {
				popup_layout.addView(emptyT, util.convertPixel(404), util.convertPixel( 20 ));
				POPUP_HEIGHT += 20;
			}
			
			/**************************** EDITTEXT ****************************/
		    this.editText = new EditText(m_context);
		    TextAppearanceSpan edittextStyle = new TextAppearanceSpan(m_context, R.style.CPopUpStyle);
			this.editText.setTextColor(edittextStyle.getTextColor());
			this.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) edittextStyle.getTextSize());
			this.editText.setWidth(util.convertPixel(404));
			this.editText.setHeight(util.convertPixel(52));
			this.editText.setBackgroundResource(R.drawable.txt_inputbox);
			// Kept equal to the 52 passed to setHeight, because it also serves as the field's row
			// height when the field is added.
			this.editTextHeight = 52;
			this.editText.setPadding(util.convertPixel(8), util.convertPixel(8), util.convertPixel(8), util.convertPixel(8));
			
			// The text is added here, after the field is created, so the layout order is text,
			// spacer, field.
			popup_layout.addView(this.infoText, util.convertPixel(404), util.convertPixel( infoTextHeight ));
			
			View emptyB = new View(m_context);
			if(!bMulti) {
				popup_layout.addView(emptyB, util.convertPixel(404), util.convertPixel( 39 ));
				POPUP_HEIGHT += 39;
			} else {
				popup_layout.addView(emptyB, util.convertPixel(404), util.convertPixel( 20 ));
				POPUP_HEIGHT += 20;
			}
			
			popup_layout.addView(this.editText, util.convertPixel(404), util.convertPixel( this.editTextHeight ));
			
			// POPUP_HEIGHT for a one-line input popup with buttons: 62 + 39 + 39 + 32 + 10 + 4 +
			// 40 + 14 + 100 + 16 = 356.
			POPUP_HEIGHT += infoTextHeight;
			
			POPUP_HEIGHT += 10;
			View indicatorTop = new View(m_context);
			popup_layout.addView(indicatorTop, util.convertPixel(POPUP_WIDTH), util.convertPixel( 4 ));
			POPUP_HEIGHT += 4;
			
			POPUP_HEIGHT += 40;
			
			// With no buttons a 24-high spacer closes the popup; otherwise a 14-high spacer comes
			// before the button row and a 16-high margin after it.
			if(this.popupBtnCnt == 0) {
				View indicatorBottom = new View(m_context);
				popup_layout.addView(indicatorBottom, util.convertPixel(POPUP_WIDTH), util.convertPixel( 24 ));
				POPUP_HEIGHT += 24;
			} else {
				ImageView indicatorBottom = new ImageView(m_context);
				popup_layout.addView(indicatorBottom, util.convertPixel(POPUP_WIDTH), util.convertPixel( 14 ));
				POPUP_HEIGHT += 14;
				
				switch(this.popupBtnCnt) {
					case 1:
						popup_layout.addView(popupBtn.get(0), util.convertPixel(POPUP_BTN1_WIDTH), util.convertPixel( POPUP_BTN_HEIGHT ) );
						POPUP_HEIGHT += POPUP_BTN_HEIGHT;
						this.btnLL = popup_layout;
						break;
					case 2:
						
						LinearLayout btnLL = new LinearLayout(m_context);
						btnLL.setOrientation(LinearLayout.HORIZONTAL);
						btnLL.setGravity(Gravity.CENTER);
						
						for(int i = 0; i < 2; i++) {
							btnLL.addView(popupBtn.get(i), util.convertPixel(POPUP_BTN2_WIDTH), util.convertPixel( POPUP_BTN_HEIGHT ) );
							if(i != 1) {
								View empty = new View(m_context);
								btnLL.addView(empty, 8, util.convertPixel( POPUP_BTN_HEIGHT ) );
							}
						}
						popup_layout.addView(btnLL);
						this.btnLL = btnLL;
						POPUP_HEIGHT += POPUP_BTN_HEIGHT;
						
						break;
					case 3:
						LinearLayout btnLL1 = new LinearLayout(m_context);
						btnLL1.setOrientation(LinearLayout.HORIZONTAL);
						btnLL1.setGravity(Gravity.CENTER);
						
						for(int i = 0; i < 3; i++) {
							btnLL1.addView(popupBtn.get(i), util.convertPixel(POPUP_BTN3_WIDTH), util.convertPixel( POPUP_BTN_HEIGHT ) );
							if(i != 2) {
								View empty = new View(m_context);
								btnLL1.addView(empty, util.convertPixel(6), util.convertPixel( POPUP_BTN_HEIGHT ) );
							}
						}
						popup_layout.addView(btnLL1);
						this.btnLL = btnLL1;
						POPUP_HEIGHT += POPUP_BTN_HEIGHT;
						break;
					default:
						break;
				}
				
				View emptyBtnBottom = new View(m_context);
				popup_layout.addView(emptyBtnBottom, util.convertPixel(POPUP_WIDTH), util.convertPixel( 16 ));
				POPUP_HEIGHT += 16;
			}
		} else if ( this.popupType == POPUP_USERCHOICE || this.popupType == POPUP_USERMULTICHOICE ) {
			// True when info lines exist. In that case the list is the plain TYPE_DEFAULT kind at
			// a fixed four rows instead of a radio or checkbox list.
			boolean bInfo = false;
			
			if(popupTextStr != null) {
				bInfo = true;
				
				View emptyT = new View(m_context);
				if(!bMulti) {
					popup_layout.addView(emptyT, util.convertPixel(404), util.convertPixel( 39 ));
					POPUP_HEIGHT += 39;
				} else {
					popup_layout.addView(emptyT, util.convertPixel(404), util.convertPixel( 20 ));
					POPUP_HEIGHT += 20;
				}
				
				this.infoText = new TextView(m_context);
				
				TextAppearanceSpan infotextStyle = new TextAppearanceSpan(m_context, R.style.CPopUpStyle);
				this.infoText.setTextColor(infotextStyle.getTextColor());
				this.infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) infotextStyle.getTextSize());
				this.infoText.setGravity(Gravity.CENTER);
				
				this.infoText.setWidth(util.convertPixel(404));
				this.infoText.setHeight(util.convertPixel(28));
				this.infoText.setLineSpacing(util.convertPixel(10),1);
				this.infoText.setScrollbarFadingEnabled(true);
				this.infoText.setScrollBarStyle(1);
				Scroller scr = new Scroller(m_context);
				this.infoText.setScroller(scr);
				
				infoTextHeight = 0;
				String infoStr = "";
				if(!bMulti) {
					this.infoText.setPadding(0, util.convertPixel( -4 ), 0, 0);
					if(popupTextStr[0] != null)
						this.infoText.setText(popupTextStr[0]);
					infoTextHeight += 32;
				} else {
					this.infoText.setPadding(0, util.convertPixel( -4 ), 0, 0);
					// At most two info lines are shown. The gap test below compares with the full
					// line count, so two lines give 32+10+32 = 74 and five lines give 32+10+32+10
					// = 84.
					int size  = 0;
					if(popupTextStr.length > 2) {
						size = 2;
					}else {
						size = popupTextStr.length;
					}
					for(int i = 0; i < size; i++) {
						infoStr += popupTextStr[i];
						infoTextHeight += 32;
						if(i != popupTextStr.length-1) {
							infoStr += "\n";
							infoTextHeight += 10;
						}
					}
					this.infoText.setText(infoStr);
				}
				popup_layout.addView(this.infoText, util.convertPixel(404), util.convertPixel( infoTextHeight ));
				POPUP_HEIGHT += infoTextHeight;
				
				View emptyC = new View(m_context);
				if(!bMulti) {
					popup_layout.addView(emptyC, util.convertPixel(404), util.convertPixel( 39 ));
					POPUP_HEIGHT += 39;
				} else {
					popup_layout.addView(emptyC, util.convertPixel(404), util.convertPixel( 20 ));
					POPUP_HEIGHT += 20;
				}
			}
			
			// Without info, the list height depends on the item count: up to six items are all
			// sized in, and seven or more are held to six rows.
			if(bInfo == false){

				// listData must be non-null here, because its length is read directly.
				if(listData.length < 7) {
					
					// Example: 4 items give 4×72 = 288 plus three divider heights, one between
					// each pair.
					int h = listData.length * 72;
				
					if ( this.popupType == POPUP_USERMULTICHOICE ) popupLV = new CPopUpListView(m_context, listData, CPopUpListView.TYPE_CHECKBOX_MULTI_CHOICE);
					else popupLV = new CPopUpListView(m_context, listData, CPopUpListView.TYPE_RADIO_SINGLE_CHOICE);

					int s_height = popupLV.getDividerHeight() * (listData.length - 1);
					
					popup_layout.addView(popupLV, util.convertPixel(436), util.convertPixel( h + s_height ));
					POPUP_HEIGHT += (h + s_height);
				} else {
					
					int h = 72 * 6;
					
					if ( this.popupType == POPUP_USERMULTICHOICE ) popupLV = new CPopUpListView(m_context, listData, CPopUpListView.TYPE_CHECKBOX_MULTI_CHOICE);
					else popupLV = new CPopUpListView(m_context, listData, CPopUpListView.TYPE_RADIO_SINGLE_CHOICE);
					
					// Six divider heights for six rows, whereas the shorter list counts one fewer
					// divider than it has items.
					int s_height = popupLV.getDividerHeight() * 6;
					 
					popup_layout.addView(popupLV, util.convertPixel(436), util.convertPixel( h + s_height ));
					POPUP_HEIGHT += (h + s_height);
				}
			} else {

				// With info shown, the list is always sized as four rows of 72 plus four dividers,
				// whatever the item count.
				int h = 72 * 4;

				popupLV = new CPopUpListView(m_context, listData, CPopUpListView.TYPE_DEFAULT);
				
				int s_height = popupLV.getDividerHeight() * 4;
				 
				popup_layout.addView(popupLV, util.convertPixel(436), util.convertPixel( h + s_height ));
				POPUP_HEIGHT += (h + s_height);
			}
			
			View emptyPB = new View(m_context);
			popup_layout.addView(emptyPB, util.convertPixel(436), util.convertPixel( 14 ));
			POPUP_HEIGHT += 14;
			
			switch(this.popupBtnCnt) {
			case 1:
				popup_layout.addView(popupBtn.get(0), util.convertPixel(POPUP_BTN1_WIDTH), util.convertPixel( POPUP_BTN_HEIGHT ) );
				POPUP_HEIGHT += POPUP_BTN_HEIGHT;
				this.btnLL = popup_layout;
				break;
			case 2:
				LinearLayout btnLL = new LinearLayout(m_context);
				btnLL.setOrientation(LinearLayout.HORIZONTAL);
				btnLL.setGravity(Gravity.CENTER);
				
				for(int i = 0; i < 2; i++) {
					btnLL.addView(popupBtn.get(i), util.convertPixel(POPUP_BTN2_WIDTH), util.convertPixel( POPUP_BTN_HEIGHT ) );
					if(i != 1) {
						View empty = new View(m_context);
						btnLL.addView(empty, 8, util.convertPixel( POPUP_BTN_HEIGHT ) );
					}
				}
				popup_layout.addView(btnLL);
				this.btnLL = btnLL;
				POPUP_HEIGHT += POPUP_BTN_HEIGHT;
				break;
			case 3:
				LinearLayout btnLL1 = new LinearLayout(m_context);
				btnLL1.setOrientation(LinearLayout.HORIZONTAL);
				btnLL1.setGravity(Gravity.CENTER);
				
				for(int i = 0; i < 3; i++) {
					btnLL1.addView(popupBtn.get(i), util.convertPixel(POPUP_BTN3_WIDTH), util.convertPixel( POPUP_BTN_HEIGHT ) );
					if(i != 2) {
						View empty = new View(m_context);
						btnLL1.addView(empty, util.convertPixel(6), util.convertPixel( POPUP_BTN_HEIGHT ) );
					}
				}
				popup_layout.addView(btnLL1);
				this.btnLL = btnLL1;
				POPUP_HEIGHT += POPUP_BTN_HEIGHT;
				break;
			default:
				break;
			}
			// An extra 10 is added for the bottom of the choice popup, with no spacer view added
			// for it.
			POPUP_HEIGHT += 10;
			// For choice popups btnLL is the whole content layout, except with two or three
			// buttons, where it stays the button row set just above.
			if(this.popupBtnCnt != 2 && this.popupBtnCnt != 3) this.btnLL = popup_layout;
			
			// setOnItemClickListener replaces any earlier listener with one that does nothing;
			// getListView lets callers install their own.
			popupLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
				}
			});
		} else if (this.popupType == POPUP_PROGRESS) {
			View emptyT = new View(m_context);
			if(!bMulti) {
				popup_layout.addView(emptyT, util.convertPixel(404), util.convertPixel( 39 ));
				POPUP_HEIGHT += 39;
			} else {
				popup_layout.addView(emptyT, util.convertPixel(404), util.convertPixel( 20 ));
				POPUP_HEIGHT += 20;
			}
			
			this.infoText = new TextView(m_context);
			TextAppearanceSpan textStyle = new TextAppearanceSpan(m_context, R.style.CPopUpStyle);
			this.infoText.setTextColor(textStyle.getTextColor());
			this.infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textStyle.getTextSize());
			this.infoText.setGravity(Gravity.CENTER);
			
			this.infoText.setWidth(util.convertPixel(404));
			this.infoText.setHeight(util.convertPixel(28));
			this.infoText.setLineSpacing(util.convertPixel(10),1);
			this.infoText.setScrollbarFadingEnabled(true);
			this.infoText.setScrollBarStyle(1);
			Scroller scr = new Scroller(m_context);
			this.infoText.setScroller(scr);
			
			infoTextHeight = 0;
			String infoStr = "";
			if(!bMulti) {
				this.infoText.setPadding(0, util.convertPixel(-4), 0, 0);
				if(popupTextStr[0] != null)
					this.infoText.setText(popupTextStr[0]);
				infoTextHeight += 32;
			} else {
				this.infoText.setPadding(0, util.convertPixel(-4), 0, 0);
				for(int i = 0; i < popupTextStr.length; i++) {
					infoStr += popupTextStr[i];
					infoTextHeight += 32;
					if(i != popupTextStr.length-1) {
						infoStr += "\n";
						infoTextHeight += 10;
					}
				}
				this.infoText.setText(infoStr);
			}
			popup_layout.addView(this.infoText, util.convertPixel(404), util.convertPixel( infoTextHeight ));
			POPUP_HEIGHT += infoTextHeight;
			
			View emptyPT = new View(m_context);
			popup_layout.addView(emptyPT, util.convertPixel(404), util.convertPixel( 22 ));
			POPUP_HEIGHT += 22;
			// Recreated on every build. The runnables posted by the polling thread read this field
			// when they run, so after a rebuild they update the new bar.
			this.progress = new CProgress(m_context);
			popup_layout.addView(this.progress, util.convertPixel(404), util.convertPixel(14));
			POPUP_HEIGHT += 14;
			
			View emptyPB = new View(m_context);
			popup_layout.addView(emptyPB, util.convertPixel(404), util.convertPixel( 22 ));
			POPUP_HEIGHT += 22;
			
			if(this.popupBtnCnt == 1) {
				popup_layout.addView(popupBtn.get(0), util.convertPixel(POPUP_BTN1_WIDTH), util.convertPixel( POPUP_BTN_HEIGHT ) );
				POPUP_HEIGHT += POPUP_BTN_HEIGHT;
				
				View emptyBtnBottom = new View(m_context);
				popup_layout.addView(emptyBtnBottom, util.convertPixel(POPUP_WIDTH), util.convertPixel( 16 ));
				POPUP_HEIGHT += 16;
			} else if(this.popupBtnCnt == 0) {
				View emptyPB1 = new View(m_context);
				popup_layout.addView(emptyPB1, util.convertPixel(404), util.convertPixel( 22 ));
				POPUP_HEIGHT += 32;
			}
			
			// Overwrites btnLL with the content column, so notifyDialog empties the whole column
			// before rebuilding a progress popup.
			this.btnLL = popup_layout;
		} else if (this.popupType == POPUP_LOGIN) {
			this.infoText = new TextView(m_context);
			   TextAppearanceSpan infotextStyle = new TextAppearanceSpan(m_context, R.style.CPopUpStyle);
			    this.infoText.setTextColor(infotextStyle.getTextColor());
			    this.infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) infotextStyle.getTextSize());
			    this.infoText.setGravity(Gravity.LEFT);
			    
			    this.infoText.setWidth(util.convertPixel(404));
			    this.infoText.setHeight(util.convertPixel(28));
			    this.infoText.setLineSpacing(util.convertPixel(10),1);
			    this.infoText.setScrollbarFadingEnabled(true);
			    this.infoText.setScrollBarStyle(1);
			    Scroller scr = new Scroller(m_context);
			    this.infoText.setScroller(scr);
			    
			    infoTextHeight = 0;
			    this.infoText.setPadding(0, util.convertPixel( -4 ), 0, 0);
			    // Uses strInfo directly rather than the split lines, so the label keeps its
			    // single-line height whatever the text length.
			    this.infoText.setText(strInfo);
			    infoTextHeight += 32;
			    
			    POPUP_HEIGHT += infoTextHeight;
			    popup_layout.addView(this.infoText, util.convertPixel(404), util.convertPixel( infoTextHeight ));
			    
			    View empty2 = new View(m_context);
			    if(!bMulti) {
			    	popup_layout.addView(empty2, util.convertPixel(404), util.convertPixel( 39 ));
			    	POPUP_HEIGHT += 39;
			    } else {
			    	popup_layout.addView(empty2, util.convertPixel(404), util.convertPixel( 20 ));
			    	POPUP_HEIGHT += 20;
			    }
			    
			    /**************************** EDITTEXT ****************************/
				this.editText = new EditText(m_context);
				TextAppearanceSpan edittextStyle = new TextAppearanceSpan(m_context, R.style.CPopUpStyle);
				this.editText.setTextColor(edittextStyle.getTextColor());
				this.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) edittextStyle.getTextSize());
				this.editText.setWidth(util.convertPixel(404));
				this.editText.setHeight(util.convertPixel(52));
				this.editText.setBackgroundResource(R.drawable.txt_inputbox);
				this.editTextHeight = 52;
				this.editText.setPadding(util.convertPixel(8), util.convertPixel(8), util.convertPixel(8), util.convertPixel(8));
				POPUP_HEIGHT += editTextHeight;
				popup_layout.addView(this.editText, util.convertPixel(404), util.convertPixel( this.editTextHeight ));

				View empty3 = new View(m_context);
			    if(!bMulti) {
			    	popup_layout.addView(empty3, util.convertPixel(404), util.convertPixel( 39 ));
			    	POPUP_HEIGHT += 39;
			    } else {
			    	popup_layout.addView(empty3, util.convertPixel(404), util.convertPixel( 20 ));
			    	POPUP_HEIGHT += 20;
			    }
			    
			    
			    
			    this.infoText2 = new TextView(m_context);
				TextAppearanceSpan infotextStyle2 = new TextAppearanceSpan(m_context, R.style.CPopUpStyle);
				this.infoText2.setTextColor(infotextStyle2.getTextColor());
				this.infoText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) infotextStyle2.getTextSize());
				this.infoText2.setGravity(Gravity.LEFT);
				
				this.infoText2.setWidth(util.convertPixel(404));
				this.infoText2.setHeight(util.convertPixel(28));
				this.infoText2.setLineSpacing(util.convertPixel(10),1);
				this.infoText2.setScrollbarFadingEnabled(true);
				this.infoText2.setScrollBarStyle(1);
				Scroller scr2 = new Scroller(m_context);
				this.infoText2.setScroller(scr2);
				
				infoTextHeight = 0;
				this.infoText2.setPadding(0, util.convertPixel( -4 ), 0, 0);
			    this.infoText2.setText(strInfo2);
			    infoTextHeight += 32;
			    POPUP_HEIGHT += infoTextHeight;
				 popup_layout.addView(this.infoText2, util.convertPixel(404), util.convertPixel( infoTextHeight ));
				 
				 
				 View empty4 = new View(m_context);
				    if(!bMulti) {
				    	popup_layout.addView(empty4, util.convertPixel(404), util.convertPixel( 39 ));
				    	POPUP_HEIGHT += 39;
				    } else {
				    	popup_layout.addView(empty4, util.convertPixel(404), util.convertPixel( 20 ));
				    	POPUP_HEIGHT += 20;
				    }

				    
				    this.editText2 = new EditText(m_context);
					TextAppearanceSpan edittextStyle1 = new TextAppearanceSpan(m_context, R.style.CPopUpStyle);
					this.editText2.setTextColor(edittextStyle1.getTextColor());
					this.editText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) edittextStyle1.getTextSize());
					this.editText2.setWidth(util.convertPixel(404));
					this.editText2.setHeight(util.convertPixel(52));
					this.editText2.setBackgroundResource(R.drawable.txt_inputbox);
					// The password variation masks what is typed; getPassword reads this field.
					this.editText2.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
					this.editTextHeight = 52;
					this.editText2.setPadding(util.convertPixel(8), util.convertPixel(8), util.convertPixel(8), util.convertPixel(8));
					
					POPUP_HEIGHT += editTextHeight;
					popup_layout.addView(this.editText2, util.convertPixel(404), util.convertPixel( this.editTextHeight ));
					
				POPUP_HEIGHT += infoTextHeight;
				
				POPUP_HEIGHT += 10;
				View indicatorTop = new View(m_context);
				popup_layout.addView(indicatorTop, util.convertPixel(POPUP_WIDTH), util.convertPixel( 4 ));
				POPUP_HEIGHT += 4;
				
				POPUP_HEIGHT += 40;
				
				if(this.popupBtnCnt == 0) {
					View indicatorBottom = new View(m_context);
					popup_layout.addView(indicatorBottom, util.convertPixel(POPUP_WIDTH), util.convertPixel( 24 ));
					POPUP_HEIGHT += 24;
				} else {
					ImageView indicatorBottom = new ImageView(m_context);
					popup_layout.addView(indicatorBottom, util.convertPixel(POPUP_WIDTH), util.convertPixel( 14 ));
					POPUP_HEIGHT += 14;
					
					switch(this.popupBtnCnt) {
						case 1:
							popup_layout.addView(popupBtn.get(0), util.convertPixel(POPUP_BTN1_WIDTH), util.convertPixel( POPUP_BTN_HEIGHT ) );
							POPUP_HEIGHT += POPUP_BTN_HEIGHT;
							this.btnLL = popup_layout;
							break;
						case 2:
							
							LinearLayout btnLL = new LinearLayout(m_context);
							btnLL.setOrientation(LinearLayout.HORIZONTAL);
							btnLL.setGravity(Gravity.CENTER);
							
							for(int i = 0; i < 2; i++) {
								btnLL.addView(popupBtn.get(i), util.convertPixel(POPUP_BTN2_WIDTH), util.convertPixel( POPUP_BTN_HEIGHT ) );
								if(i != 1) {
									View empty = new View(m_context);
									btnLL.addView(empty, 8, util.convertPixel( POPUP_BTN_HEIGHT ) );
								}
							}
							popup_layout.addView(btnLL);
							this.btnLL = btnLL;
							POPUP_HEIGHT += POPUP_BTN_HEIGHT;
							
							break;
						case 3:
							LinearLayout btnLL1 = new LinearLayout(m_context);
							btnLL1.setOrientation(LinearLayout.HORIZONTAL);
							btnLL1.setGravity(Gravity.CENTER);
							
							for(int i = 0; i < 3; i++) {
								btnLL1.addView(popupBtn.get(i), util.convertPixel(POPUP_BTN3_WIDTH), util.convertPixel( POPUP_BTN_HEIGHT ) );
								if(i != 2) {
									View empty = new View(m_context);
									btnLL1.addView(empty, util.convertPixel(6), util.convertPixel( POPUP_BTN_HEIGHT ) );
								}
							}
							popup_layout.addView(btnLL1);
							this.btnLL = btnLL1;
							POPUP_HEIGHT += POPUP_BTN_HEIGHT;
							break;
						default:
							break;
					}
					
					View emptyBtnBottom = new View(m_context);
					popup_layout.addView(emptyBtnBottom, util.convertPixel(POPUP_WIDTH), util.convertPixel( 16 ));
					POPUP_HEIGHT += 16;
				}	
		}
		
		else if ( this.popupType == POPUP_USERMULTIINPUT) {
			/**************************** EDITTEXT ****************************/
		    this.editText = new EditText(m_context);
		    TextAppearanceSpan edittextStyle = new TextAppearanceSpan(m_context, R.style.CPopUpStyle);
			this.editText.setTextColor(edittextStyle.getTextColor());
			this.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) edittextStyle.getTextSize());
			this.editText.setWidth(util.convertPixel(404));
			this.editText.setHeight(util.convertPixel(100));
			this.editText.setBackgroundResource(R.drawable.txt_inputbox);
			this.editTextHeight = 100;
			this.editText.setPadding(util.convertPixel(8), util.convertPixel(8), util.convertPixel(8), util.convertPixel(8));
			
			POPUP_HEIGHT += editTextHeight;
			popup_layout.addView(this.editText, util.convertPixel(404), util.convertPixel( this.editTextHeight ));

			POPUP_HEIGHT += infoTextHeight;
			
			POPUP_HEIGHT += 10;
			View indicatorTop = new View(m_context);
			popup_layout.addView(indicatorTop, util.convertPixel(POPUP_WIDTH), util.convertPixel( 4 ));
			POPUP_HEIGHT += 4;
			
			POPUP_HEIGHT += 40;
			
			if(this.popupBtnCnt == 0) {
				View indicatorBottom = new View(m_context);
				popup_layout.addView(indicatorBottom, util.convertPixel(POPUP_WIDTH), util.convertPixel( 24 ));
				POPUP_HEIGHT += 24;
			} else {
				ImageView indicatorBottom = new ImageView(m_context);
				popup_layout.addView(indicatorBottom, util.convertPixel(POPUP_WIDTH), util.convertPixel( 14 ));
				POPUP_HEIGHT += 14;
				
				switch(this.popupBtnCnt) {
					case 1:
						popup_layout.addView(popupBtn.get(0), util.convertPixel(POPUP_BTN1_WIDTH), util.convertPixel( POPUP_BTN_HEIGHT ) );
						POPUP_HEIGHT += POPUP_BTN_HEIGHT;
						this.btnLL = popup_layout;
						break;
					case 2:
						
						LinearLayout btnLL = new LinearLayout(m_context);
						btnLL.setOrientation(LinearLayout.HORIZONTAL);
						btnLL.setGravity(Gravity.CENTER);
						
						for(int i = 0; i < 2; i++) {
							btnLL.addView(popupBtn.get(i), util.convertPixel(POPUP_BTN2_WIDTH), util.convertPixel( POPUP_BTN_HEIGHT ) );
							if(i != 1) {
								View empty = new View(m_context);
								btnLL.addView(empty, 8, util.convertPixel( POPUP_BTN_HEIGHT ) );
							}
						}
						popup_layout.addView(btnLL);
						this.btnLL = btnLL;
						POPUP_HEIGHT += POPUP_BTN_HEIGHT;
						
						break;
					case 3:
						LinearLayout btnLL1 = new LinearLayout(m_context);
						btnLL1.setOrientation(LinearLayout.HORIZONTAL);
						btnLL1.setGravity(Gravity.CENTER);
						
						for(int i = 0; i < 3; i++) {
							btnLL1.addView(popupBtn.get(i), util.convertPixel(POPUP_BTN3_WIDTH), util.convertPixel( POPUP_BTN_HEIGHT ) );
							if(i != 2) {
								View empty = new View(m_context);
								btnLL1.addView(empty, util.convertPixel(6), util.convertPixel( POPUP_BTN_HEIGHT ) );
							}
						}
						popup_layout.addView(btnLL1);
						this.btnLL = btnLL1;
						POPUP_HEIGHT += POPUP_BTN_HEIGHT;
						break;
					default:
						break;
				}
				
				View emptyBtnBottom = new View(m_context);
				popup_layout.addView(emptyBtnBottom, util.convertPixel(POPUP_WIDTH), util.convertPixel( 16 ));
				POPUP_HEIGHT += 16;
			}
		} 
		
		
		// Both layers get the same scaled size from the finished POPUP_HEIGHT, which is why every
		// row has to add its height to that total.
		bg_layout.addView(popup_bgImg, util.convertPixel( POPUP_WIDTH ), util.convertPixel( POPUP_HEIGHT ));
		bg_layout.addView(popup_layout, util.convertPixel( POPUP_WIDTH ), util.convertPixel( POPUP_HEIGHT ));
		// Returns false for every action, so the event is not consumed here and continues through
		// the layout's normal touch handling.
		bg_layout.setOnTouchListener(new OnTouchListener() {			
			public boolean onTouch(View v, MotionEvent event) {
        		int action = event.getAction();
        		if(action == MotionEvent.ACTION_DOWN) {
        			return false;
        		} else if(action == MotionEvent.ACTION_UP) {
        			return false;
        		}
        		return false;
			}
		});
	}
	
	public int getType() {
		return this.popupType;
	}
	
	/**
	 * Needs a built layout, so a setText overload must run first. Each call wraps the current
	 * bg_layout in a new Dialog.
	 */
	public void show() {
		m_Dlg = new Dialog( m_context );
		// Window features must be requested before content is set, so this call has to stay ahead
		// of setContentView.
		m_Dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Clearing the decor background leaves popup_bg as the only visible frame around the
		// content.
		m_Dlg.getWindow().getDecorView().setBackgroundDrawable(null);
		m_Dlg.setContentView(bg_layout);
		
		if(keyListener != null) {
			m_Dlg.setOnKeyListener(keyListener);
		}
		
		// The cast requires the context given to the constructor to be an Activity; any other
		// context makes show() throw ClassCastException.
		m_Dlg.setOwnerActivity((Activity)m_context);
		m_Dlg.show();
	}
	
	public void setOnKeyListener(DialogInterface.OnKeyListener l) {
		 keyListener = l;
	}
	
	/**
	 * Rebuilds the layout in place while the dialog is showing: it detaches the reused buttons,
	 * runs init_Vertical again and puts the new root into the same dialog. It returns without
	 * doing anything before show() or after the dialog is dismissed.
	 */
	public void notifyDialog() {
		if(m_Dlg == null || m_Dlg.isShowing() == false) {
			return;
		}
		
		if(this.progress != null) {
			bg_layout.removeView(this.progress);
		}
		
		if(this.btnLL != null) {
			// Detaches the reused buttons from their old parent so the rebuild can add them again.
			this.btnLL.removeAllViews();
		}
		
		if(subBtnLL != null) {
			subBtnLL.removeAllViews();
		}
		
		screenType = 1;
		init_Vertical();
		m_Dlg.setContentView(bg_layout);
	}
	
	/**
	 * Can be called before show(). Afterwards getButton fails because popupBtn is null, and any
	 * later build creates new buttons with only the default dismiss handler.
	 */
	public void close() {
		if(m_Dlg != null )
			m_Dlg.dismiss();
		if(pThread != null)
			pThread.interrupt();
		this.btnLL = null;
		if(this.popupBtn != null)
			this.popupBtn.clear();
		this.popupBtn = null;
	}
	
	/**
	 * Indexes follow creation order, which is left to right in the button row.
	 */
	public CButton getButton(int index) {
		return popupBtn.get(index);
	}
	
	/**
	 * Returns null unless a text-input, login or multi-line input layout has been built, since
	 * only those create editText.
	 */
	public String getInputString() {
		return this.editText != null ? this.editText.getText().toString() : null;
	}
	
	/**
	 * Reads the same field as getInputString; in the login layout that is the upper of the two
	 * fields.
	 */
	public String getID() {
		return this.editText != null ? this.editText.getText().toString() : null;
	}
	
	/**
	 * Only the login layout creates editText2, so this returns null for every other type.
	 */
	public String getPassword() {
		return this.editText2!= null ? this.editText2.getText().toString() : null;
	}
	
	public EditText getEdit() {
		return this.editText;
	}
	
	/**
	 * editText must already exist. A PASSWORD echo takes priority over any inputType, and an
	 * inputType that matches no branch, IPADDRESS included, leaves the field unchanged. A rebuild
	 * through notifyDialog creates a new EditText, so the setting then has to be applied again.
	 */
	public void setEditInputType(String echoType, String inputType) {
		if(echoType.equals(PASSWORD)) {
			this.editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else {
			if(inputType.equals(NUMERIC)) {
				this.editText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
			} else if(inputType.equals(PHONE)) {
				this.editText.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
			} else if(inputType.equals(DATE)) {
				this.editText.setInputType(android.text.InputType.TYPE_CLASS_DATETIME | android.text.InputType.TYPE_DATETIME_VARIATION_DATE);
			} else if(inputType.equals(TIME)) {
				this.editText.setInputType(android.text.InputType.TYPE_CLASS_DATETIME | android.text.InputType.TYPE_DATETIME_VARIATION_TIME);
			} else if(inputType.equals(IPADDRESS)) {
			}
		}
	}
	
	public int getEditInputType() {
		return this.InputType;
	}
	
	/**
	 * new Handler() binds to the calling thread's Looper, so this must be called on a Looper
	 * thread, usually the UI thread, where the posted updates then run. Calling it again
	 * interrupts the previous poller and resets percent to 0.
	 */
	public void startProgressBar() {
		percent = 0;
		
		handler = null;
		handler = new Handler();
		if(pThread != null)
			pThread.interrupt();
		pThread = null;
		
		pThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Polls every 100 ms and keeps going until percent goes above 100 or the thread
				// is interrupted. Only setProgressPercent moves percent, since getTestValue
				// returns the stored value.
				while(percent <= 100 && !Thread.currentThread().isInterrupted()) {
					// Each pass sleeps about 100 ms before posting one update, so the bar gets
					// roughly ten posts a second even when percent has not changed.
					percent = getTestValue();
					handler.post(new Runnable() {
						@Override
						public void run() {
							progress.setProgress(percent);
							
							// The final post, once percent is above 100, only sets the bar and
							// skips the text refresh.
							if(percent > 100) {
								return;
							} else {
								// Re-splits strInfo against the live infoText at 404, so text
								// changed through setInfo while progress runs appears here.
								popupTextStr = util.getStrings(infoText, strInfo, 404);
								if(strInfo == null || strInfo == "") {
									bMulti = false;
									popupTextStr = null;
								} else {
									if(popupTextStr.length > 1) {
										bMulti = true;
									}
								}
								// This local shadows the field so the two can be compared below:
								// the new height against the height the layout was built with.
								int infoTextHeight = 0;
								String infoStr = "";
								if(screenType == 0) {
									if(!bMulti) {
										infoText.setPadding(0, util.convertPixel( -4 ), 0, 0);
										infoText.setText(popupTextStr[0]);
										infoTextHeight += 30;
									} else {
										infoText.setPadding(0, util.convertPixel( -4 ), 0, 0);
										for(int i = 0; i < popupTextStr.length; i++) {
											infoStr += popupTextStr[i];
											infoTextHeight += 30;
											if(i != popupTextStr.length-1) {
												infoStr += "\n";
												infoTextHeight += 10;
											}
										}
										infoText.setText(infoStr);
									}
								} else {
									if(!bMulti) {
										infoText.setPadding(0, util.convertPixel( -4 ), 0, 0);
										if(popupTextStr != null)
											infoText.setText(popupTextStr[0]);
										infoTextHeight += 32;
									} else {
										infoText.setPadding(0, util.convertPixel( -4 ), 0, 0);
										if(popupTextStr != null) {
											for(int i = 0; i < popupTextStr.length; i++) {
												infoStr += popupTextStr[i];
												infoTextHeight += 32;
												if(i != popupTextStr.length-1) {
													infoStr += "\n";
													infoTextHeight += 10;
												}
											}
											infoText.setText(infoStr);
										}
									}
								}
								// rebuild the dialog only when the text height changed
								if(infoTextHeight != 0 && CPopUp.this.infoTextHeight != infoTextHeight) {
									notifyDialog();
								}
							}
						}
					});
				}
			}
			// Sleeping sets the poll rate. An interrupt is kept so the loop ends.
			public float getTestValue() {
				try {
					Thread.sleep(100);
				} catch(InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return percent;
			}
		});
		pThread.start();
	}	
	
	/**
	 * The polling thread picks the value up on its next pass; a value over 100 ends polling after
	 * one last bar update.
	 */
	public void setProgressPercent(float percent) {
		this.percent = percent;
	}
}
