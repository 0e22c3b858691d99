/*
 * Activity screen for editing an existing picture listing: it prefills a form from the launching
 * intent, lets the user pick a category and up to eight tags, and submits the changes to the
 * server. onCreate reads the "bundleDetail" extras, then initView binds widgets and initData fills
 * them and requests the category list. Choosing a category in the generated radio buttons updates
 * pptTypeId and requests that category's tags. Checking tag boxes builds the comma-separated
 * string in sb and tv_user_biaoqian. Confirming runs accomplishAlter, whose request callback
 * broadcasts the new values and closes the screen.
 */
package com.braletec.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.ImageSort;
import com.braletec.bean.ImageSortList;
import com.braletec.bean.LabelBean;
import com.braletec.bean.LoginInfoDate;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.utils.UIutil.CustomRadioButton;
import com.braletec.utils.UIutil.MutilRadioGroup;
import com.braletec.utils.UIutil.WordWrapView;
import com.braletec.utils.EmptyLayout;
import com.braletec.widget.dialog.DatePickerDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class AlterDetailActivity extends BaseActivity {
	private EditText et_image_name;
	private TextView tv_image_sort,tv_user_biaoqian;
	private MutilRadioGroup rgPower;
	private RadioButton rb_usepower;
	private LinearLayout ll_alter,ll_sort_layout,ll_sale;
	private TextView tv_sale;
	private DatePickerDialog startTimePickerDialog;
	private DatePickerDialog endTimePickerDialog;
	private EditText et_photo_info,et_low_price,et_add_price;
	/**
	 * Raw values from the launching bundle; image_type selects the bidding ("竞价") branch and also
	 * becomes the action bar title.
	 */
	private String image_type,image_name,image_sort,image_biaoqian,image_sale,image_starttime,image_endtime,image_info;
	/**
	 * Read with Bundle.getDouble, so a missing key yields 0.0 rather than null.
	 */
	private Double image_low_price,image_add_price;
	/**
	 * "0" enables the bidding price and time section; "1" submits a bidding listing without
	 * prices; any other value submits nothing on the bidding path.
	 */
	private String edit_type;
	ImageView img_line;
	private WordWrapView image_sort_view,image_label_view;
	ImageView jiantou;
	/**
	 * emptyLayout covers the category list and labelEmptyLayout the tag list; each is switched
	 * through numeric states with setErrorType.
	 */
	private EmptyLayout emptyLayout,labelEmptyLayout;
	//保存图片类型ID
		private String pptTypeId = "";
		//图片分类列表
		private List<ImageSort> sortList = new ArrayList<ImageSort>();
		//选中分类的Id
		private String radioButtonTag;
		//标签列表字符串
		private List<String> labelList = new ArrayList<String>();
		//选中标签拼接成的字符串
		private String labelTag;
		//上个界面传递过来的goodId
		private String goodId;
		/**
		 * Clickable rows that open the start and end date pickers; the pickers write the chosen
		 * date into the matching TextView.
		 */
		private RelativeLayout  rl_applyaction_starttime,rl_applyaction_endtime;
		private TextView tv_applyaction_starttime,tv_applyaction_endtime;
		//登陆缓存信息
		private List<LoginInfoDate> list;
		//权限地价，加价幅度缓存字符串，数据
		private String name,biaoqian,dijia,jiajiafudu,desc,quanxian,starttime;
		//存储权限
		private String phSellForm;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// The bundle must be read before initView, because initActionBarData uses image_type
			// for the title.
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_alter_detail);
			//获取上一个界面传递的数据
			Bundle bundle = getIntent().getBundleExtra("bundleDetail");
			//图片类型Id
			pptTypeId = ""+bundle.getString("pptTypeId");	
			//权限字段
			phSellForm=bundle.getString("phSellForm");
			//请求参数goodId
			goodId= bundle.getString("goodId");
			//编辑类型
			edit_type= bundle.getString("edit_type");
			//图片类型，竞价还是普通图片
			image_type= bundle.getString("image_type");
			//图片名称
			image_name= bundle.getString("image_name");
			//图片分类
			image_sort= bundle.getString("image_sort");
			//图片标签
			image_biaoqian= bundle.getString("image_biaoqian");
			//图片权限
			image_sale= bundle.getString("image_sale");
			//图片底价
			image_low_price= bundle.getDouble("image_low_price");	
			//图片加价幅度
			image_add_price= bundle.getDouble("image_add_price");	
			//开始时间
			image_starttime= bundle.getString("image_starttime");		
			//结束时间
			image_endtime= bundle.getString("image_endtime");	
			//图片描述
			image_info= bundle.getString("image_info");	
			
			
			// initView binds the widgets and initData then fills them; reversing the order would
			// dereference unbound views.
			initView();
			initData();
			setStatuBar(2);
		}


		@Override
		public void initView() {
			super.initView();
			initActionBarData();
			 img_line = (ImageView)findViewById(R.id.img_line);
			 jiantou = (ImageView)findViewById(R.id.jiantou);
			 rgPower= (MutilRadioGroup) findViewById(R.id.rg_power);
			 rb_usepower = (RadioButton) findViewById(R.id.rb_usepower);
			emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
			labelEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout_label);
			image_sort_view = (WordWrapView) findViewById(R.id.image_sort_view);
			image_label_view = (WordWrapView) findViewById(R.id.image_label_view);
			et_image_name = (EditText) findViewById(R.id.et_image_name);
			ll_sort_layout = (LinearLayout) findViewById(R.id.ll_sort_layout);
			tv_image_sort = (TextView) findViewById(R.id.tv_image_sort);	
			tv_user_biaoqian = (TextView) findViewById(R.id.tv_user_biaoqian);
			ll_alter= (LinearLayout) findViewById(R.id.ll_alter);		
			ll_sale= (LinearLayout) findViewById(R.id.ll_sale);	
			tv_sale= (TextView) findViewById(R.id.tv_sale);	
			et_low_price= (EditText) findViewById(R.id.et_low_price);
			et_add_price= (EditText) findViewById(R.id.et_add_price);
			rl_applyaction_starttime = (RelativeLayout) findViewById(R.id.rl_applyaction_starttime);
			tv_applyaction_starttime = (TextView) findViewById(R.id.tv_applyaction_starttime);
			rl_applyaction_endtime 	 = (RelativeLayout) findViewById(R.id.rl_applyaction_endtime);
			tv_applyaction_endtime 	 = (TextView) findViewById(R.id.tv_applyaction_endtime);
			//开始时间设置
			startTimePickerDialog = new DatePickerDialog(this,tv_applyaction_starttime);
			// Each picker is given its TextView, and accomplishAlter later reads the dates back
			// from those TextViews.
			endTimePickerDialog = new DatePickerDialog(this,tv_applyaction_endtime);
			et_photo_info = (EditText) findViewById(R.id.et_photo_info);			
		}


		@Override
		public void initData() {
			// The first cached login entry supplies the user id (getPpuId) sent with every edit
			// request.
			super.initData();
			//初始化用户登陆信息
			list = BraletecApp.String2SceneList(getSharedPreferences(Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE)
			.getString(Contacts.PREF_NAME_LOGIN, null));
			// The price and time section is shown only when the type is "竞价" and edit_type is "0";
			// in every other case it stays hidden.
			if(image_type.equals("竞价")){
				//竞价类型需要特殊处理
				if(edit_type.equals("0")){
					ll_alter.setVisibility(View.VISIBLE);
					// Concatenation formats the Double in Java's default form, so a floor price of
					// 100 is shown as "100.0".
					et_low_price.setText(""+image_low_price);
					et_add_price.setText(""+image_add_price);
					tv_applyaction_starttime.setText(StringUtils.StringReplaceDateT(image_starttime));
					tv_applyaction_endtime.setText(StringUtils.StringReplaceDateT(image_endtime));
				}else{
					ll_alter.setVisibility(View.GONE);					
				}
			}else{
				ll_alter.setVisibility(View.GONE);	
			}
			
			
			ll_sort_layout.setOnClickListener(this);
			rl_applyaction_starttime.setOnClickListener(this);
			rl_applyaction_endtime.setOnClickListener(this);
			//这几个值属于传递过来的数据，需要进行常用设置,
			et_image_name.setText(image_name);
			// Shows the name of the incoming category id; an id outside "1".."28" leaves the sort
			// field unchanged.
			showImageSort(image_sort);
			tv_user_biaoqian.setText(image_biaoqian);
			et_photo_info.setText(image_info);
			///修改权限
			rgPower.setOnCheckedChangeListener(new MutilRadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(MutilRadioGroup group, int checkedId) {
					// Ids other than the two listed leave phSellForm at the value passed in the
					// bundle.
					switch (checkedId) {
					case R.id.rb_versionpower:
						phSellForm="2";
						break;
					case R.id.rb_usepower://使用
						phSellForm="3";
						break;
					}
				}
			});
			//获取图片分类列表
			getSortlist();	
		}
		/**
		 * Puts the empty layout into state 2 only when the category list is expanded and nothing
		 * is loaded yet, then requests the categories.
		 */
		private void getSortlist() {
			if (image_sort_view.getVisibility() == View.VISIBLE
					&& sortList.size() == 0) {
				emptyLayout.setErrorType(2);
			}
			xUtilsParams.GetSortReq(imageSortCallback);
		}
		private Callback.CacheCallback imageSortCallback = new SimpleCallback(){
			@Override
			public void onSuccess(String result) {
				logi(result + "---------- 图片类型列表");
				Gson gson = new Gson();
				ImageSortList imageSortList = null; 
				try {
					// Gson parses the whole response; any exception here is caught below, logged,
					// and the dialog is hidden.
					imageSortList = gson.fromJson(result, ImageSortList.class);
					// Categories are appended to sortList, and onClick checks its size to decide
					// whether to show the empty state.
					sortList.addAll(imageSortList.getData());
					if (imageSortList.isSuccess()) {
						if (sortList.size() != 0) {
							//取消网络加载动画和错误检测
							emptyLayout.setVisibility(View.GONE);
							// With categories present, the empty layout is hidden and set to state
							// 4 before the radio buttons are built.
							emptyLayout.setErrorType(4);	
							setImageSortView(sortList);
						} else {
							// An empty result is only flagged (state 3) when the user has the list
							// expanded; otherwise the placeholder is simply hidden.
							if(image_sort_view.getVisibility() == View.GONE){
								emptyLayout.setVisibility(View.GONE);
							}else{
								emptyLayout.setErrorType(3);
							}
								
						}
					} else {
						// A server-side failure sets state 1 only if the list is visible, but the
						// server message is always toasted.
						if(image_sort_view.getVisibility() == View.VISIBLE){
							emptyLayout.setErrorType(1);
						}
						showshortToast(imageSortList.getMsg());
					}
				} catch (Exception e) {
					logi("解析异常"+e.toString()+e.getMessage());
					dialog.hide();
				}
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				showshortToast("连接服务器超时");
				if(image_sort_view.getVisibility() == View.VISIBLE){
					emptyLayout.setErrorType(1);
				}
			}
		};
		/**
		 * 动态生成RadioButton
		 */
		private void setImageSortView(List<ImageSort> mImageSorts) {
			// Builds one radio button per category; its id is the list index and its tag is the
			// category's pptTypeId.
			if (mImageSorts != null) {
				for (int i = 0; i < mImageSorts.size(); i++) {
					CustomRadioButton radioButto = new CustomRadioButton(this);
					radioButto.setId(i);
					radioButto.setButtonDrawable(R.drawable.white);
					radioButto.setText(mImageSorts.get(i).getPptTypeName());
					radioButto.setTag(mImageSorts.get(i).getPptTypeId());
					radioButto.setTextSize(18);
					// The color state list gives the button a different text color when it is
					// checked.
					ColorStateList csl = getBaseContext().getResources().getColorStateList(R.color.color_radiobutton);
					if (csl != null) {
						radioButto.setTextColor(csl);
					}
					image_sort_view.addView(radioButto);	
					// Handles a button that is already checked when added by selecting its
					// category and loading its tags.
					if(radioButto.isChecked()){
						String radioButtonLabel = radioButto.getText().toString().trim();
						tv_user_biaoqian.setText("");
						tv_user_biaoqian.setHint("请选择标签");
						radioButtonTag =  new String(""+radioButto.getTag());
						tv_image_sort.setText(radioButtonLabel);
						getLabelData();
					}
				
				}
				image_sort_view.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						int radioButtonId = group.getCheckedRadioButtonId();
						// The checked id is the list index set above, so findViewById returns the
						// generated button.
						CustomRadioButton rb = (CustomRadioButton) AlterDetailActivity.this.findViewById(radioButtonId);
						String radioButtonLabel = rb.getText().toString().trim();
						tv_user_biaoqian.setText("");
						tv_user_biaoqian.setHint("请选择标签");
						// Selecting a category clears the shown tags, since tags belong to a
						// category, and stores the category id for the tag request and the submit.
						radioButtonTag =  new String(""+rb.getTag());
						pptTypeId = radioButtonTag;
						tv_image_sort.setText(radioButtonLabel);
						getLabelData();
					}
				});
			}

		}
		/** 获取标签表 */
		private void getLabelData() {
			// Tags cannot be requested without a chosen category; radioButtonTag is set only by a
			// category selection.
			if(stringUtils.isEmpty(radioButtonTag)){
				showshortToast("请选择分类");
			}else{
				if(labelList.size() == 0){
					labelEmptyLayout.setErrorType(2);
				}
				// Requests the tags for the chosen category; the loading state is shown only if no
				// tags are displayed yet.
				xUtilsParams.LabelListReq(labelCallback, radioButtonTag);
			}	
			
		}
		private Callback.CacheCallback labelCallback = new SimpleCallback(){
			@Override
			public void onSuccess(String result) {
				Gson gson = new Gson();
				LabelBean labelBean = gson.fromJson(result, LabelBean.class);
				if (labelBean.isSuccess()) {
					try {
						// Clearing before adding makes each category change replace the tag list
						// instead of appending to it.
						labelList.clear();
						labelList.addAll(labelBean.getData());
						
						if (labelList.size() != 0) {
							//取消网络加载动画
							labelEmptyLayout.setErrorType(-1);	
							TLog.log("....  "+labelList.size());
							setImageLabelView(labelList);
						} else {
							if(image_label_view.getVisibility() == View.GONE){
								labelEmptyLayout.setVisibility(View.GONE);
							}else{
								labelEmptyLayout.setErrorType(3);
							}
						}
					} catch (Exception e) {
						TLog.log(e.getMessage()+"-------"+e.toString());
					}
					
				} else {
					// Both a failure flag and a network error put the tag placeholder into state 1
					// and toast a message.
					labelEmptyLayout.setErrorType(1);
					showshortToast(labelBean.getMsg());
				}
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				labelEmptyLayout.setErrorType(1);
				showshortToast(R.string.error_canno_connect_server);
			}
		};
		/**
		 * mylabelCount counts tags in sb, sb holds the selected tags each followed by a comma, and
		 * labelsText holds sb's text after a tag is removed.
		 */
		int mylabelCount=0;
		private StringBuffer sb;
		String labelsText;
		private void setImageLabelView(List<String> labels) {
			// Rebuilding clears old checkboxes and resets sb and the count, so a new category
			// starts with no tags selected.
			image_label_view.removeAllViews();
			sb=new StringBuffer();
			mylabelCount=0;
			if (labels != null) {
				for (int i = 0; i < labels.size(); i++) {
					final CheckBox checkBox = new CheckBox(this);
					// Offsetting by 1000 keeps checkbox ids apart from the category buttons' ids
					// 0..n-1 while there are fewer than 1000 categories.
					checkBox.setId(i + 1000);
					checkBox.setButtonDrawable(R.drawable.white);
					checkBox.setText(labels.get(i));
					checkBox.setTag(labels.get(i));
					checkBox.setTextSize(18);
					ColorStateList csl = getBaseContext().getResources().getColorStateList(R.color.color_radiobutton);
					if (csl != null) {
						checkBox.setTextColor(csl);
					}
					image_label_view.addView(checkBox);
					
					checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if(isChecked){
								//标签最多八个
								if(mylabelCount<=7){
									TLog.log(""+checkBox.getTag());
									// The contains check stops the same tag from being appended
									// twice if its box fires checked again.
									if(!sb.toString().contains(""+checkBox.getTag())){
										sb.append(
												checkBox.getTag()+","
												);
										
										mylabelCount++;
										tv_user_biaoqian.setText(sb.toString());
									}
									
								}else{
									showshortToast("最多添加8个标签");
									checkBox.setChecked(false);
								}
								
								} else{
									//去掉取消选中的标签
								tv_user_biaoqian.setText(
										sb.toString().replace(checkBox.getTag()+",", ""));
								// Example: with sb "山,水," unchecking "山" gives labelsText "水,",
								// and the count drops from 2 to 1.
								labelsText=sb.toString().replace(checkBox.getTag()+",", "");
								//总数减一
								if(sb.toString().contains(checkBox.getTag()+",")){
									mylabelCount--;
								}
								//清空sb原来的参数，
								sb.delete(0, sb.length());
								//添加新的字符串参数
								sb.append(labelsText);
								}
								
							
							
							// Drops the trailing comma, so "山,水," becomes "山,水"; labelTag is only
							// rewritten while at least one tag remains.
							if (sb.length() != 0) {
								labelTag =sb.toString().substring(0, sb.toString().length()-1);
							}
							
						}
						
					});
				}
			}
		}	
		/**
		 * Sends the values captured in accomplishAlter with action SHICHANG_ALTER_REFRESH, then
		 * closes the screen; only the bidding edit_type "0" path assigns these fields, so other
		 * paths send null extras.
		 */
		public Callback.CacheCallback alterSuccess = new SimpleCallback(){
			public void onSuccess(String result) {
				super.onSuccess(result);
				showshortToast("修改成功");
				Intent sendIntent=new Intent();
				sendIntent.putExtra("name", name);
				sendIntent.putExtra("biaoqian", biaoqian);
				sendIntent.putExtra("dijia", dijia);
				sendIntent.putExtra("jiajiafudu", jiajiafudu);
				sendIntent.putExtra("desc", desc);
				sendIntent.putExtra("quanxian", quanxian);
				sendIntent.putExtra("starttime", starttime);
				sendIntent.setAction(Contacts.SHICHANG_ALTER_REFRESH);
				sendBroadcast(sendIntent);
				finish();
			};
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				showshortToast(ex.toString());
			};
		
		};
		private void initActionBarData() {
			// Only the left, center and right text items are visible; left cancels and right
			// confirms, both handled in onClick.
			setActionbarIsVisible(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
			actionbar_left_text.setText("取消");
			actionbar_right_text.setText("确定");
			actionbar_center_text.setText(image_type);
			actionbar_right_text.setOnClickListener(this);
			actionbar_left_text.setOnClickListener(this);
		}
		@Override
		public void onClick(View v) {
			// Calling super first lets BaseActivity handle its own clicks before this switch runs.
			super.onClick(v);
			switch (v.getId()) {
			case R.id.actionbar_left_text://取消
				finish();
				break;
			case R.id.actionbar_right_text://确定
				accomplishAlter();
				break;
			case R.id.ll_sort_layout:
				// Toggles the category list; the arrow icon and divider follow its visibility.
				if(image_sort_view.getVisibility() == View.VISIBLE){
					image_sort_view.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.GONE);
					jiantou.setImageResource(R.drawable.geren_jiantou_android);
					img_line.setVisibility(View.GONE);
				}else{
					image_sort_view.setVisibility(View.VISIBLE);
					img_line.setVisibility(View.VISIBLE);
					// Expanding with no categories loaded yet shows the empty layout in state 3.
					if(sortList.size() == 0){						
						emptyLayout.setErrorType(3);
						emptyLayout.setVisibility(View.VISIBLE);
					}
					jiantou.setImageResource(R.drawable.xia_jiantou_android);		
				}
				break;
			case R.id.rl_applyaction_starttime:
				startTimePickerDialog.showDatePickerDialog();
				break;
			case R.id.rl_applyaction_endtime:
				endTimePickerDialog.showDatePickerDialog();
				break;
			}
		}
		/**
		 * Checks run in order and only the first failure is toasted; the request is sent only when
		 * every check for the branch passes.
		 */
		void accomplishAlter(){
			if(image_type.equals("竞价")){
				//竞价类型需要特殊处理	
				if(stringUtils.isEmpty(et_image_name.getText().toString())){
					showshortToast("请输入姓名");
				}else if(stringUtils.isEmpty(tv_image_sort.getText().toString())){
					showshortToast("请输选择图片分类");
				}else if(stringUtils.isEmpty(tv_user_biaoqian.getText().toString())){
					showshortToast("请选择图片标签");
				}else if(edit_type.equals("0")){
					//最低价格限定
					if(stringUtils.isEmpty(et_low_price.getText().toString())){
						showshortToast("请输入最低价格");
					}
					//加价幅度
					else if(stringUtils.isEmpty(et_add_price.getText().toString())){
						showshortToast("请输入加价幅度");
					}
					//开始时间
					else if(stringUtils.isEmpty(tv_applyaction_starttime.getText().toString())){
						showshortToast("请选择开始时间");
					}
					//结束时间
					else if(stringUtils.isEmpty(tv_applyaction_endtime.getText().toString())){
						showshortToast("请选择结束时间");
					}
					//竞价起始时间小于结束时间
					else if(DatePickerDialog.TimeMaxMin(tv_applyaction_starttime.getText().toString(),
							tv_applyaction_endtime.getText().toString())){
						showshortToast("结束时间不能小于开始时间");
					}else{
						// These copies are kept so the success callback can broadcast exactly what
						// was submitted.
						name=et_image_name.getText().toString();
						biaoqian=tv_user_biaoqian.getText().toString();			
						 dijia=et_low_price.getText().toString();
						 jiajiafudu=et_add_price.getText().toString();
						desc=et_photo_info.getText().toString();
						quanxian=phSellForm;
						starttime=tv_applyaction_starttime.getText().toString();
						// The bidding edit sends the floor price, increment, start and end times
						// and phSellForm along with the common fields.
						xUtilsParams.PicGroupAlterReq(alterSuccess,
							goodId,
							list.get(0).getPpuId(), et_image_name.getText().toString(), 
							et_photo_info.getText().toString(), pptTypeId, 
							tv_user_biaoqian.getText().toString(), 
							et_low_price.getText().toString(), et_add_price.getText().toString(), 
							tv_applyaction_starttime.getText().toString(), 
							tv_applyaction_endtime.getText().toString(), phSellForm);					
					}
					
				}else if(edit_type.equals("1")){
					// For edit_type "1" the five bidding arguments are passed as null.
					xUtilsParams.PicGroupAlterReq(alterSuccess,
							goodId,
							list.get(0).getPpuId(), et_image_name.getText().toString(), 
							et_photo_info.getText().toString(), pptTypeId, 
							tv_user_biaoqian.getText().toString(), 
							null, null, 
							null, 
							null, null);
				}
			}else{
				//分类标签，姓名不能为空，否则上传不了
				if(stringUtils.isEmpty(et_image_name.getText().toString())){
					showshortToast("请输入姓名");
				}else if(stringUtils.isEmpty(tv_image_sort.getText().toString())){
					showshortToast("请输选择图片分类");
				}else if(stringUtils.isEmpty(tv_user_biaoqian.getText().toString())){
					showshortToast("请选择图片标签");
				}else{
					// Non-bidding listings send the same common fields with all bidding arguments
					// null.
					xUtilsParams.PicGroupAlterReq(alterSuccess,
						goodId,
						list.get(0).getPpuId(), et_image_name.getText().toString(), 
						et_photo_info.getText().toString(), pptTypeId, 
						tv_user_biaoqian.getText().toString(), 
						null, null, 
						null, 
						null, null);
				}
				
			}
		}
		/**
		 * Maps the numeric category ids "1" to "28" to their display names; the text only fills
		 * the field and is not sent to the server.
		 */
		void showImageSort(String image_sort){
			if(image_sort.equals("1")){
				tv_image_sort.setText("新闻");
			}else if(image_sort.equals("2")){
				tv_image_sort.setText("纪实");
			}else if(image_sort.equals("3")){
				tv_image_sort.setText("人像");
			}else if(image_sort.equals("4")){
				tv_image_sort.setText("风光");
			}else if(image_sort.equals("5")){
				tv_image_sort.setText("自然");
			}else if(image_sort.equals("6")){
				tv_image_sort.setText("人文民俗");
			}else if(image_sort.equals("7")){
				tv_image_sort.setText("老照片");
			}else if(image_sort.equals("8")){
				tv_image_sort.setText("模特及人体艺术");
			}else if(image_sort.equals("9")){
				tv_image_sort.setText("旅游");
			}else if(image_sort.equals("10")){
				tv_image_sort.setText("婚纱");
			}else if(image_sort.equals("11")){
				tv_image_sort.setText("观念");
			}else if(image_sort.equals("12")){
				tv_image_sort.setText("动物鸟兽");
			}else if(image_sort.equals("13")){
				tv_image_sort.setText("科技");
			}else if(image_sort.equals("14")){
				tv_image_sort.setText("军事");
			}else if(image_sort.equals("15")){
				tv_image_sort.setText("工业");
			}else if(image_sort.equals("16")){
				tv_image_sort.setText("农业");
			}else if(image_sort.equals("17")){
				tv_image_sort.setText("体育运动");
			}else if(image_sort.equals("18")){
				tv_image_sort.setText("汽车");
			}else if(image_sort.equals("19")){
				tv_image_sort.setText("商业摄影");
			}else if(image_sort.equals("20")){
				tv_image_sort.setText("舞台剧照");
			}else if(image_sort.equals("21")){
				tv_image_sort.setText("书画艺术");
			}else if(image_sort.equals("22")){
				tv_image_sort.setText("建筑");
			}else if(image_sort.equals("23")){
				tv_image_sort.setText("时尚娱乐");
			}else if(image_sort.equals("24")){
				tv_image_sort.setText("家具灯饰");
			}else if(image_sort.equals("25")){
				tv_image_sort.setText("美食");
			}else if(image_sort.equals("26")){
				tv_image_sort.setText("动漫游戏");
			}else if(image_sort.equals("27")){
				tv_image_sort.setText("微距");
			}else if(image_sort.equals("28")){
				tv_image_sort.setText("其他");
			}
		}
}
