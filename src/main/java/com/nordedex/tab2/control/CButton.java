/*
 * Builds a button-like LinearLayout around a text Button, sized in units passed through
 * CUtility.convertPixel. Both constructors fill btnType, btnText and the stored width and height,
 * then init() creates the Button, styles it, gives it a drawable looked up by name, and adds it as
 * the only child. Because init() sets the behaviour field type to custom, listener and touch
 * forwarding go to that text Button. When the context's class is named BridgeContext, init() is
 * skipped and onMeasure and dispatchDraw draw a placeholder instead.
 */
package com.nordedex.tab2.control;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.nordedex.tab2.R;

public class CButton extends LinearLayout {
	private CUtility util;
	private Resources m_res;
	/**
	 * Default size, overwritten by constructor arguments, the btn_width/btn_height XML attributes
	 * or the size setters.
	 */
	private int BTN_WIDTH = 106;
	private int BTN_HEIGHT = 55;

	public static final int BTN_TYPE_CUSTOM = 0;
	public static final int BTN_TYPE_DEFAULT = 1;
	public static final int BTN_TYPE_LIST_BUTTON = 2;
	public static final int BTN_TYPE_POPUP = 3;

	private int btnType ;
	private String btnText;
	
	private Button titleBtn;
	private ImageButton imageBtn;
	
	//버튼의 동작(type)을 결정
	private int type;

	private Context m_context;
	OnButtonClickListener onButtonClickListener = null;
	
	// Xml Layout 모드
	private boolean bridgeXmlBlock = false;
	
	//Button 생성
	public CButton(Context context, int btn_type,int w, int h, String bText) {
		super(context);
		
		m_context = context;
		btnType = btn_type;
		
		BTN_WIDTH = w;
		BTN_HEIGHT = h;
		btnText = bText;
		
		init();
	}//CButton
	
	public CButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		m_context = context;
		
		// 클래스 명으로 디자인 모드를 체크한다
		if("BridgeContext".equals(m_context.getClass().getSimpleName()))
			bridgeXmlBlock = true;
		else
		{
			// XML Layout에서 속성값을 읽어온다
			int count = attrs.getAttributeCount();
			// Attributes are matched by bare name only, so any namespace works. A missing btn_type
			// leaves 0 (custom), a missing btn_text leaves null, and missing sizes keep 106 by 55.
			for (int x = 0; x < count; x++)
			{
				String s = attrs.getAttributeName(x);
				if (s.equals("btn_type"))
				{
					btnType = attrs.getAttributeIntValue(x, 0);
				}
				else if (s.equals("btn_text"))
				{
					btnText = attrs.getAttributeValue(x);
				}
				else if (s.equals("btn_width"))
				{
					BTN_WIDTH = attrs.getAttributeIntValue(x, BTN_WIDTH);
				}
				else if (s.equals("btn_height"))
				{
					BTN_HEIGHT = attrs.getAttributeIntValue(x, BTN_HEIGHT);
				}
			}

			// 버튼을 초기화 한다.
			init();
		}
	}//CButton
	
	//접근자 매소드
	public void setOnButtonClickListener(OnButtonClickListener listener){
		this.onButtonClickListener = listener;
	}//setOnButtonClickListener
	
	//CButton 초기화
	private void init() {
		// Every call builds a fresh Button and ImageButton, so listeners set on earlier children
		// are not carried over when init() runs again.
		m_res = m_context.getResources();
		util = new CUtility(m_context);
		setLayoutParams(new LinearLayout.LayoutParams(
			      LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		
		type = CButton.BTN_TYPE_CUSTOM;
		titleBtn = new Button(m_context);
		imageBtn = new ImageButton(m_context);
		titleBtn.setSingleLine();
		int bg = 0;
		{
			// The style gives the base colour and size. Each btnType branch below applies the same
			// style again, and only the default type also shows btnText.
			TextAppearanceSpan span = new TextAppearanceSpan(m_context, R.style.CButtonTextStyle);
			titleBtn.setTextColor(span.getTextColor());
			titleBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, span.getTextSize());


			if(btnType == BTN_TYPE_DEFAULT){
				TextAppearanceSpan popup_span = new TextAppearanceSpan(m_context, R.style.CButtonTextStyle);
				titleBtn.setTextColor(popup_span.getTextColor());
				titleBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, popup_span.getTextSize());
				titleBtn.setText(btnText);
			}else if(btnType == BTN_TYPE_LIST_BUTTON){
				TextAppearanceSpan popup_span = new TextAppearanceSpan(m_context, R.style.CButtonTextStyle);
				titleBtn.setTextColor(popup_span.getTextColor());
				titleBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, popup_span.getTextSize());
			}
			else if(btnType == BTN_TYPE_POPUP){
				TextAppearanceSpan popup_span = new TextAppearanceSpan(m_context, R.style.CButtonTextStyle);
				titleBtn.setTextColor(popup_span.getTextColor());
				titleBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, popup_span.getTextSize());
			}

			try {
			 		// getIdentifier returns 0 when no drawable has this name, and bg stays 0 if
			 		// the lookup throws.
			 		bg = m_res.getIdentifier("popup_btn", "drawable", m_context.getPackageName());
				} catch (Exception e) {}
		}
		titleBtn.setBackgroundDrawable(m_res.getDrawable(bg));
		// Width and height go through convertPixel, so 106 by 55 are not raw pixels.
		addView(titleBtn, util.convertPixel(BTN_WIDTH), util.convertPixel(BTN_HEIGHT));
	}
	
	//버튼의 이미지를 설정
	public void setButtonImage(Drawable normal, Drawable select, Drawable disable){
		if(btnType == CButton.BTN_TYPE_CUSTOM){
			// A StateListDrawable uses the first state set that matches, so the pressed entry must
			// come before the others.
			StateListDrawable bg = new StateListDrawable();
			bg.addState(new int[] { android.R.attr.state_pressed }, normal);
			bg.addState(new int[1], select);
			bg.addState(new int[] { android.R.attr.state_focused },disable);
			imageBtn.setImageDrawable(bg);
		}
	}//setButtonImage
	
	//버튼 사이즈 설정
	public void setButtonSize(int iWidth, int iHeight){
		BTN_WIDTH = iWidth;
		BTN_HEIGHT = iHeight;
		if(type == CButton.BTN_TYPE_CUSTOM){
			// Clears the old child so re-adding titleBtn does not add a second copy. Width is
			// re-added as WRAP_CONTENT, so iWidth is only stored.
			removeAllViews();
			titleBtn.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

			addView(titleBtn, LayoutParams.WRAP_CONTENT, util.convertPixel(BTN_HEIGHT));
		}
	}//setButtonSize
	
	//버튼 가로사이즈 설정
	public void setButtonWidth(int iWidth){
		BTN_WIDTH = iWidth;
		if(type == CButton.BTN_TYPE_CUSTOM){
			titleBtn.setWidth(BTN_WIDTH);
		}
	}//setButtonWidth
	
	public int getButtonWidth(){
		return BTN_WIDTH;
	}
	
	//버튼 세로사이즈 설정
	public void setButtonHeight(int iHeight){
		BTN_HEIGHT = iHeight;
		if(type == CButton.BTN_TYPE_CUSTOM){
			titleBtn.setHeight(BTN_HEIGHT);
		}
	}//setButtonHeight
	
	public int getButtonHeight(){
		return BTN_HEIGHT;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent me) {
		if(type == CButton.BTN_TYPE_CUSTOM){
			titleBtn.onTouchEvent(me);
		}else if(type == CButton.BTN_TYPE_DEFAULT){
			imageBtn.onTouchEvent(me);
		}
		return super.onTouchEvent(me);
	}
	
	@Override
	public void setOnTouchListener(OnTouchListener l) {
		if(type == CButton.BTN_TYPE_CUSTOM){
			titleBtn.setOnTouchListener(l);
		}else if(type == CButton.BTN_TYPE_DEFAULT){
			imageBtn.setOnTouchListener(l);
		}
		super.setOnTouchListener(l);
	}
	
	@Override
	public void setOnClickListener(OnClickListener l) {
		if(type == CButton.BTN_TYPE_CUSTOM){
			titleBtn.setOnClickListener(l);
		}else if(type == CButton.BTN_TYPE_DEFAULT){
			imageBtn.setOnClickListener(l);
		}
		super.setOnClickListener(l);
	}

	//버튼을 가져온다.
	public View getButton(){
		View btnView = null;
		if(type == CButton.BTN_TYPE_CUSTOM){
			btnView = titleBtn;
		}else if(type == CButton.BTN_TYPE_DEFAULT){
			btnView = imageBtn;
		}
		return btnView;
	}
	
	//버튼에 텍스트 설정
	public void setText(String txt){
		if(type == CButton.BTN_TYPE_CUSTOM){
			titleBtn.setText(txt);
			// Adds 12 units of side padding and lifts the text by 4 units at the top.
			titleBtn.setPadding(util.convertPixel(12), util.convertPixel(-4), util.convertPixel(12), 0);
		}
	}//setText
		
	//버튼에 Text가 설정되면 버튼 Size가 자동으로 변함.
	public void setButtonText(String txt){
		if(type == CButton.BTN_TYPE_CUSTOM){
			int width = 0;
			// Default-type buttons show the full text and grow to fit it. Other types truncate it.
			if(btnType == BTN_TYPE_DEFAULT ){			
				setText(txt);
				int textLen = txt.length();
				if(type == CButton.BTN_TYPE_CUSTOM){
					float [] Widths = new float[textLen];
					titleBtn.getPaint().getTextWidths(txt, Widths);
					
					for (int i = 0; i < Widths.length; i++){
						// width is an int, so each float glyph width is truncated as it is added.
						// For example, 10.6 + 10.6 gives 20, not 21.
						width += Widths[i];
					}
					// Adds the 12-unit left and right padding set in setText.
					width += 12+12;
				}
				setButtonSize(util.convertPixel(width), BTN_HEIGHT);
			}
			else{
				if(txt != null){
					// Text longer than five characters keeps its first four plus an ellipsis, so
					// "Settings" becomes "Sett...". Text of exactly five characters is kept as it
					// is. Null text changes nothing.
					if(txt.length() > 5 ){
						btnText = txt.substring(0, 4) + "...";
					}
					else{
						btnText = txt;
					}
	
					setText(btnText);
					float [] Widths = new float[btnText.length()];
					titleBtn.getPaint().getTextWidths(btnText, Widths);
					
					for (int i = 0; i < Widths.length; i++){
						width += Widths[i];
					}
					
					setButtonSize(util.convertPixel(width), BTN_HEIGHT);
				}
			}
		}
	}
	
	public String getButtonText(){
		String text = (String) titleBtn.getText();
		return text;
	}
	
	//버튼 속성 설정
	public void setButtonType(int btnType){
		this.btnType = btnType;
		
		// The old child views are removed first, because init() adds new ones.
		removeAllViews();
		setLayoutParams(new LinearLayout.LayoutParams(
			      LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));

		init();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// 디자인 모드일 경우
		if(bridgeXmlBlock)
		{
			int widthSize;
			int heightSize;
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			if(widthMode == MeasureSpec.AT_MOST)
			{
				widthSize = getDefaultSize(BTN_WIDTH, 1);
				widthMode = MeasureSpec.EXACTLY;
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthMode, widthSize);
			}
			if(heightMode == MeasureSpec.AT_MOST)
			{
				heightSize = getDefaultSize(BTN_HEIGHT, 1);
				heightMode = MeasureSpec.EXACTLY;
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightMode, heightSize);
			}
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	// 디자인 모드에서만 처리됨
	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		if(bridgeXmlBlock)
		{
			// In design mode there are no children, since init() never ran, so the platform's
			// small default button drawable is stretched over the whole view.
			Drawable btn = getResources().getDrawable(android.R.drawable.btn_default_small);
			if (null != btn)
			{
				btn.setBounds(0, 0, getWidth(), getHeight());
				btn.draw(canvas);
			}

			Paint p = new Paint();
			p.setAntiAlias(true);
			p.setTextAlign(Paint.Align.CENTER);
			// The baseline is set a third of the text size below the centre so the label looks
			// vertically centred.
			canvas.drawText("KTButton",
							getWidth() / 2,
							getHeight() / 2 + (p.getTextSize() / 3f),
							p);
		}

		// super.dispatchDraw still runs in both modes to draw any child views.
		super.dispatchDraw(canvas);
	}

	/**
	 * Stored by setOnButtonClickListener; the callback takes an int index.
	 */
	public interface OnButtonClickListener {
		public void onButtonClick(int index);
	}//OnButtonClickListener
}//CButton
