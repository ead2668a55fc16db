package com.nordedex.tab2.control;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.nordedex.tab2.R;

import java.util.ArrayList;
import java.util.List;

public class CPopUpListView extends CPopupListViewOrg {
	
	private static Context mCtx	= null;
	private Resources res 		= null;
	
	/**
	 * 대화상자에서 사용하는 LIST형태의 종류
	 */
	public static final int TYPE_DEFAULT 				= 0;
	public static final int TYPE_RADIO_SINGLE_CHOICE 	= 1;
	public static final int TYPE_CHECKBOX_MULTI_CHOICE 	= 2;

	/**
	 * @brief 기본형인지... 라디오 버튼 형인지... 체크박스 형인지.. 결정한다... 
	 */
	private int listType = -1;
	
	/** @brief 체크된 ID */
    private int mCheckedID	= -1;
	
    /** util 포인터 */  
 	private CUtility util;
  
 	/** 기본 어탭터 */
 	private ArrayAdapter<String> arrayAdapter;
 	/** 커스텀 어답터 */
 	private CustomAdapter adapter;

	/**
	 * @brief 
	 *   라디오 버튼에서 현재 선택한 값을 가지고 있다.
	 *   항목을 이동하면서 check의 상태를 변경해 줘야 해서... 따로 배열로 값을 가지고 있다.
	 */
	private boolean[] checkFlag;
	/**
	 * @brief 
	 *   체크박스의 항목에서 현재 선택하거나 선택하지 않은 값을 가지고 있다.
	 *   항목을 이동하면서 check의 상태를 변경해 줘야 해서... 따로 배열로 값을 가지고 있다.
	 */
	private ArrayList<Boolean> multicheckFlag = null;
 	
	/** 리스트에서 보여주는 raw data 포인터 */
 	private String[] items;
 	
	/**
	 * -----------------------------------------------------
	 *  @brief 생성자 
	 *  @param context	호출지 context
	 *  @param data		리스트에 보여줄 데이터 
	 *  @param typeList	리스트의 작동 데이터
	 * -----------------------------------------------------
	 */
	public CPopUpListView(Context context, String [] data, int typeList) {
		super(context);
		this.mCtx 		= context;
		res=mCtx.getResources();
		initResources();
		
		this.listType 	= typeList;
		
		items			= data;
		util 			= new CUtility(context);		
		
		/* list layout */
		arrayAdapter 	= 
			new ArrayAdapter<String>(
				context, 
				android.R.layout.simple_list_item_single_choice,
				data);
		adapter 		= new CustomAdapter(arrayAdapter);
		
		this.setAdapter(adapter);	/**< 지정된 아답터로 리스트뷰를 바인딩 */
		
		try{						/**< 리스트 선택시  보여지는 백그라운드 이미지*/
			this.setSelector(res.getDrawable( R.drawable.popup_list_sel ));
		}catch (Resources.NotFoundException e){
		}		
		this.setCacheColorHint(0);

		
		
		try{						/**< 리스트뷰 백그라운드 이미지*/
			this.setBackgroundDrawable(res.getDrawable( R.drawable.popup_list_bg ));
		}catch (Resources.NotFoundException e){
		}		
		this.setCacheColorHint(0);
		
		this.setDivider(res.getDrawable( R.drawable.popup_list_line2 ));
		
		this.setOnItemClickListener	(null);
		this.setOnLongClickListener	(null);
	}
	
	/**
	 * 리소스 초기화
	 */
	private void initResources(){
	}
    
	/** 리스트를 새로고침한다. */
	public void init(String [] data){
		util 		= new CUtility(mCtx);
		items		= data;
		setCheckedID(-1);
		
		/* list layout */
		arrayAdapter 	= 
			new ArrayAdapter<String>(
				mCtx, 
				android.R.layout.simple_list_item_1,	
				data);
		adapter 		= new CustomAdapter(arrayAdapter);
		
		this.setAdapter(adapter);	/**< 지정된 아답터로 리스트뷰를 바인딩 */
		
		try{						/**< 리스트 선택시  보여지는 백그라운드 이미지*/
			this.setBackgroundDrawable(res.getDrawable( R.drawable.popup_list_sel ));
		}catch (Resources.NotFoundException e){
		}		
		this.setCacheColorHint(0);
		
		try{						/**< 리스트뷰 백그라운드 이미지*/
			this.setBackgroundDrawable(res.getDrawable( R.drawable.popup_list_bg ));
		}catch (Resources.NotFoundException e){
		}		
		this.setVerticalScrollBarEnabled( false );
		
		try{						/**< 리스트뷰 경계선 이미지*/
			this.setDivider(res.getDrawable( R.drawable.popup_list_line2 ));
		}catch (Resources.NotFoundException e){
		}		
	}
	
	/**
	 * 라디오 항목을 선택한다...
	 * @param index	선택할 인덱스 번호
	 */
	public void setCheck(int index){
		// Row views get the ID base plus their position (set in getView), so index 2 becomes
		// base+2; check() and the flag arrays subtract the same base to get back to the index.
		int id = index + 0x3CCBC98;
		check(id);
	}

	/**
	 * @brief
	 *   라디오버튼 형식 리스트의 선택 항목을 변경한다.
	 * @param id
	 *   선택한 리스트 항목의 뷰 아이디
	 */
	private void check(int id) {
		// Choosing the row that is already checked does nothing, so a radio row cannot be
		// unchecked by tapping it again.
		if (id != -1 && id == mCheckedID) {
			return;
		}
		// The old row is cleared before the new one is set, which keeps at most one true entry in
		// checkFlag.
		if (mCheckedID != -1) {
			setCheckedStateForView(mCheckedID, false);
		}
		if (id != -1) {
			setCheckedStateForView(id, true);
		}
		setCheckedID(id);
	}
	
	/**
	 * @brief 
	 *   체크박스 형식 리스트에서 항목의 체크 상태를 반전시킨다.
	 * @param id
	 *   선택한 리스트 항목의 뷰 아이디
	 * @param index
	 *   인덱스 번호
	 */
	private void Multicheck(int id, int index) {
		// Throws if index is outside multicheckFlag, which holds exactly one entry per item when
		// the adapter is built.
		boolean prev_flag = multicheckFlag.get(index);
		
		if (id != -1) {
			// The stored flag is inverted, so every tap toggles the row.
			setMultiCheckedStateForView(id,index, prev_flag ? false : true);
		}
	}
	
	/**
	 * @brief 
	 *   라디오 형식 리스트에서 선택한 리스트의 항목번호를 반환한다. 
	 * @return
	 *   선택한항목의 인덱스번호, 선택한 항목이 아무것도 없다면 -1 반환
	 */
	public int getRadioCheckedIndex(){
		// The first true entry wins; an empty list or no selection gives -1.
		for (int i = 0; i < checkFlag.length; i++) {
			if (checkFlag[i]) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * @brief 
	 *   체크 형식 리스트에서 선택한 항목들의 인덱스를 List<Integer>형태로 반환한다.
	 * @return
	 *   선택한 항목들의 인덱스 번호를 반환.
	 *   선택한 아이템의 인덱스를 가져옴.
	 */
	public List<Integer> getMultiCheckedIndex(){
		List<Integer> index = new ArrayList<Integer>();
		
		// Indices come back in ascending order; an empty result means nothing is checked.
		for(int i=0; i < multicheckFlag.size(); i++){
			boolean ischeck = multicheckFlag.get(i); 
			if (ischeck) {
				index.add(i);
			}
		}
		return index;
	}
	
	/**
	 * @brief 
	 *   라디오 리스트에서 선택한 항목 번호를 설정한다.
	 * @param checkedID
	 *   설정할 항목의 번호
	 */
	private void setCheckedID(int checkedID) {
		mCheckedID = checkedID;
	}
    
	/**
	 * @brief 
	 *   체크박스형 리스트에서 선택한 항목의 총 수를 가져온다. 
	 * @return
	 *   체크한 항목의 총 수
	 */
	public int getCheckedCount() {
		return getMultiCheckedIndex().size();
	}

    /**
     * @brief 
     *   체크박스 리스트의 체크박스 상태를 변화시킨다. 
     * @param id
     *   변경할 항목의 뷰 ID
     * @param index
     *   항목의 인덱스 번호
     * @param flag
     *   체크박스 상태 
     */
    private void setMultiCheckedStateForView(int id, int index, boolean flag) {
        // The row view may have scrolled off screen and be null; the flag list is still updated so
        // getView redraws the right state later.
        View checkedView = findViewById(id);
        if(checkedView != null && checkedView.getTag()instanceof ViewHolder) {
            ((ViewHolder) checkedView.getTag()).getCheckbox().multicheck(index, flag);
        }
        // The view ID is turned back into a position by subtracting the base that getView added.
        multicheckFlag.set(id - 0x3CCBC98, flag);
        this.invalidate(); // 리스트의 스크린을 다시 그린다.
    }
	
    /**
     *
     * 라디오 리스트의 라디오버튼 상태를 변화시킨다. 
	 * @param id
	 *   변경할 항목의 ID
	 * @param flag
	 *   라디오버튼 상태 
     * 
     */
    private void setCheckedStateForView(int id, boolean flag) {
        View checkedView = findViewById(id);
        if(checkedView != null && checkedView.getTag()instanceof ViewHolder) {
            ((ViewHolder)checkedView.getTag()).getChoice().choice(flag);
        }
        // The ID must come from a row view; an ID outside base..base+count-1 throws
        // ArrayIndexOutOfBoundsException.
        checkFlag[id - 0x3CCBC98] = flag;
        this.invalidate(); // 리스트의 스크린을 다시 그린다.
    }
    
	/**
	 * @brief
	 *   리스트 뷰 항목의 클릭 이벤트를 처리하기 위한 리스너 함수
	 */
	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		// Whatever listener is passed is ignored; the internal listener that keeps the check state
		// is always installed.
		AdapterView.OnItemClickListener lsn = listener();
		super.setOnItemClickListener(lsn);
	}
	
	/**
	 * @brief
	 *   리스트 아이템 클릭 이벤트를 처리하는 리스너를 만든다.
	 *   setOnItemClickListener()에 의해 사용됨.
	 */
	public OnItemClickListener listener() {
		AdapterView.OnItemClickListener listener;

		listener = new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
			{
				/* 라디오 버튼 */
				if(listType == TYPE_RADIO_SINGLE_CHOICE){
					// The row's view ID is used, not its position, so check() and the selection
					// state stay keyed by ID.
					check(arg1.getId());
				}
				/* 체크박스 */
				if(listType == TYPE_CHECKBOX_MULTI_CHOICE){
					Multicheck(arg1.getId(),arg2);
				}
				
			}
		};
		return listener;
	}
    
	/**
	 * @class ViewHolder
	 * @brief Item뷰에 대한 위젯에 대한 Holder
	 * 			라디오버튼형일경우 setChoice 사용,  
	 * 			체크버튼형일경우 setCheck 사용.
	 */
	private class ViewHolder {
		TextView title;
		ChoiceButton choice;
		CheckboxButton checkbox;
		
		public void setTitle(TextView title) {
			this.title = title;
		}
		TextView getTitle(){
			return title;
		}
		
		public ChoiceButton getChoice() {
			return choice;
		}
		public void setChoice(ChoiceButton choice) {
			this.choice = choice;
		}
		public CheckboxButton getCheckbox() {
			return checkbox;
		}
		public void setCheck(CheckboxButton checkbox) {
			this.checkbox = checkbox;
		}
	}
	
	/**
	 * @class CustomAdapter
	 * @brief 
	 * 		라디오버튼형이나 체크버튼형태를 사용하려면 CAdpaterWrapper이용하여 구현(wrapping)
	 */
	private class CustomAdapter extends CAdapterWrapper {
		int height,width;
        private int[][] FONT_STATE = new int[][]
        { 
          new int[] {android.R.attr.state_pressed},
          new int[] {android.R.attr.state_selected},
          new int[] {},
        };
        
		/**
		 * White text while the row is pressed or selected, dark grey otherwise; the empty state
		 * set must stay last because it matches every state.
		 */
		private final ColorStateList FONT_COLOR = new ColorStateList(FONT_STATE,new int[] {0xFFFFFFFF, 0xFFFFFFFF, Color.parseColor("#111111") });
		
		public CustomAdapter(ListAdapter delegate) {
			super(delegate);

			//라디오 처리를 위한 초기화 작업 
			checkFlag = new boolean[CustomAdapter.this.getCount()];
			for (int i = 0; i < checkFlag.length; i++) {
				checkFlag[i] = false;
			}
			
			//멀티 체크 처리를 위한 초기화 작업
			multicheckFlag = new ArrayList<Boolean>();
			for(int i = 0;i < CustomAdapter.this.getCount();i++){
				multicheckFlag.add(false);
			}

			// Screen width and height are read once; width < height picks the portrait sizes in
			// getView.
			width = mCtx.getResources().getDisplayMetrics().widthPixels;
			height = mCtx.getResources().getDisplayMetrics().heightPixels;
		}
		
		public int getCount() {
			return items.length;
		}
		
		public Object getItem(int index) {
			return items[index];
		}
		
		public long getItemId(int index) {
			return index;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			FrameLayout fl;

			// Only new rows build their child views; the holder is kept in the tag so recycled
			// rows reuse them.
			if (convertView == null) {
				final ViewHolder holder = new ViewHolder();
				LinearLayout layout;
				TextView title;
				
				fl = new FrameLayout(mCtx);				
				layout = new LinearLayout(mCtx);
				layout.setGravity(Gravity.CENTER_VERTICAL);
				// Portrait rows are 71 units tall and landscape rows 61, after convertPixel; the
				// same values are set again below.
				if(width < height){
					layout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, util.convertPixel  (   71   )));
				}else{
					layout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, util.convertPixel  (   61   )));	
				}
				title = new TextView(mCtx);
				title.setTextColor(FONT_COLOR);
				if(width < height){
					layout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, util.convertPixel  (   71   )));
					title.setTextSize(18.66f);
				}else{
					layout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, util.convertPixel  (   61   )));
					title.setTextSize(17.33f);
				}

				// The right padding is 22 for plain rows and 62 for radio and checkbox rows, which
				// leaves space for the indicator.
				if(CPopUpListView.this.listType == CPopUpListView.TYPE_DEFAULT) {
					
					title.setPadding(util.convertPixel  (   22   ), util.convertPixel  (   0   )
							, util.convertPixel  (   22   ), util.convertPixel  (   0   ));	
					title.setGravity(Gravity.CENTER_VERTICAL);
					title.setEllipsize(TextUtils.TruncateAt.END);
					
					layout.addView(title, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					holder.setTitle(title);
					fl.addView(layout);
					
				} else if(CPopUpListView.this.listType == CPopUpListView.TYPE_RADIO_SINGLE_CHOICE) {
					title.setPadding(util.convertPixel  (   22   ), util.convertPixel  (   0   )
							, util.convertPixel  (   62   ), util.convertPixel  (   0   ));	
					title.setGravity(Gravity.CENTER_VERTICAL);
					title.setEllipsize(TextUtils.TruncateAt.END);
					holder.setTitle(title);
					
					ChoiceButton choice = new ChoiceButton();
					choice.choice(checkFlag[position]);
					choice.setTag(new Integer(position));
					holder.setChoice(choice);
					
					layout.addView(title, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

					LinearLayout radioLL = new LinearLayout(mCtx);
					radioLL.setGravity(Gravity.CENTER_VERTICAL);
					if(width < height){
						// The large left padding pushes the indicator to the right-hand side of
						// the row, where it lies over the title.
						radioLL.setPadding(util.convertPixel(371), util.convertPixel(16), util.convertPixel(26), util.convertPixel(16));
					}else{
						radioLL.setPadding(util.convertPixel(371), util.convertPixel(11), util.convertPixel(26), util.convertPixel(11));
					}
					radioLL.addView(choice, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					
					fl.addView(layout);
					fl.addView(radioLL);
				} else if(CPopUpListView.this.listType == CPopUpListView.TYPE_CHECKBOX_MULTI_CHOICE) {
					title.setPadding(util.convertPixel  (   22   ), util.convertPixel  (   0   )
							, util.convertPixel  (   62   ), util.convertPixel  (   0   ));	
					title.setGravity(Gravity.CENTER_VERTICAL);
					title.setEllipsize(TextUtils.TruncateAt.END);
					holder.setTitle(title);
					
					CheckboxButton check = new CheckboxButton();
					check.multicheck(position, multicheckFlag.get(position));
					check.setTag(new Integer(position));
					holder.setCheck(check);
					
					layout.addView(title, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

					LinearLayout radioLL = new LinearLayout(mCtx);
					radioLL.setGravity(Gravity.CENTER_VERTICAL);
					if(width < height){
						radioLL.setPadding(util.convertPixel(371), util.convertPixel(16), util.convertPixel(26), util.convertPixel(16));
					}else{
						radioLL.setPadding(util.convertPixel(371), util.convertPixel(11), util.convertPixel(26), util.convertPixel(11));
					}
					radioLL.addView(check, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					
					fl.addView(layout);
					fl.addView(radioLL);
					
				} 
				fl.setTag(holder);
			} else {
				// A recycled row only gets its indicator redrawn from the stored flags; any
				// earlier state on the view is stale.
				final ViewHolder holder = (ViewHolder) convertView.getTag();
				
				if(CPopUpListView.this.listType == CPopUpListView.TYPE_RADIO_SINGLE_CHOICE) {
					holder.getChoice().setTag(new Integer(position));
					holder.getChoice().choice(checkFlag[position]);
				} 
				if(CPopUpListView.this.listType == CPopUpListView.TYPE_CHECKBOX_MULTI_CHOICE) {
					holder.getCheckbox().setTag(new Integer(position));
					holder.getCheckbox().multicheck(position, multicheckFlag.get(position));
				}

				fl = (FrameLayout) convertView;
			}

			String item = (String) getItem(position);
			// A null item leaves the title from the recycled row showing.
			if (item != null) {
				ViewHolder holder = (ViewHolder) fl.getTag();
				holder.getTitle().setText(item);
			}
			
			//고정값에 index 만큼 더한값으로 Id 설정.
			fl.setId(0x3CCBC98 + position);
			return fl;
		}
	}
	
	/**
	 * @class CheckboxButton
	 * @brief 체크박스형 리스트 항목의 체크 이미지
	 */
	private class CheckboxButton extends LinearLayout {
        private ImageView checkBox;
        private LinearLayout checkLayout = new LinearLayout(mCtx);;
        
        CheckboxButton() {
			super(mCtx);
    		checkLayout.setGravity(Gravity.CENTER);
    		checkLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
    		// In checkbox lists the indicator is a fixed 39x39 box, set after the match-parent
    		// params, which it replaces.
    		if(listType == CPopUpListView.TYPE_CHECKBOX_MULTI_CHOICE){//checkbox type case
    			checkLayout.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel  (   39   ), util.convertPixel  (   39   )));
    		}
    		init();
		}
        
		private void init(){
			checkBox = new ImageView(mCtx);
			checkBox.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			if(listType == CPopUpListView.TYPE_CHECKBOX_MULTI_CHOICE){//checkbox type case
				checkBox.setBackgroundDrawable(res.getDrawable(R.drawable.list_check_bg));
			}
			checkLayout.addView(checkBox);
			addView(checkLayout);
		}
		
		/**
		 * @brief 
		 *   선택한 항목이 있는 체크박스형 리스트에서 리스트 항목부분에서 이미지 변화주기.
		 * @param viewID
		 *   항목 번호
		 * @param flag
		 *	 체크된(변화된) 상태 값
		 */
		void multicheck(int viewID,boolean flag){ //멀티 체크 이미지 변화 
			// Only the background image changes; the checked state itself is kept in
			// multicheckFlag.
			if(flag){
				this.checkBox.setBackgroundDrawable(res.getDrawable(R.drawable.list_check));
			}else{
				this.checkBox.setBackgroundDrawable(res.getDrawable(R.drawable.list_check_bg));
			}
		}
	}
	
	/**
	 * @class ChoiceButton
	 * @brief 라디오형 리스트 항목의 선택 이미지
	 */
	private class ChoiceButton extends LinearLayout {
        private ImageView choiceBox;
        private LinearLayout choiceLayout = new LinearLayout(mCtx);
        
        ChoiceButton() {
			super(mCtx);
    		choiceLayout.setGravity(Gravity.CENTER);
    		choiceLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
    		// In radio lists the indicator is a fixed 39x39 box.
    		if(listType == CPopUpListView.TYPE_RADIO_SINGLE_CHOICE){//radio type case
    			choiceLayout.setLayoutParams(new LinearLayout.LayoutParams(util.convertPixel  (   39   ), util.convertPixel  (   39   )));
    		}
    		init();
		}
        
		private void init(){
			choiceBox = new ImageView(mCtx);
			choiceBox.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			if(listType == CPopUpListView.TYPE_RADIO_SINGLE_CHOICE){//radio type case
				choiceBox.setBackgroundDrawable(res.getDrawable(R.drawable.list_radiobutton_bg));
			}
			choiceLayout.addView(choiceBox);
			addView(choiceLayout);
		}
		
		/**
		 * @brief
		 * 	라디오(단일선택) 이미지 변화주기.
		 */
		void choice(boolean flag){ //라디오 이미지 변화 
			if(flag){
				this.choiceBox.setBackgroundDrawable(res.getDrawable(R.drawable.list_radiobutton));
			}else{
				this.choiceBox.setBackgroundDrawable(res.getDrawable(R.drawable.list_radiobutton_bg));
			}
		}
	}
 }
