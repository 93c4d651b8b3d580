/*
 * Shows the signed-in user's profile page. Each time the fragment resumes, it posts the stored
 * user id to the user-info endpoint, fills the name, role label, balance, profit, sales, message
 * badge and avatar from the JSON reply, and saves several fields back to LocalData. Clicks on the
 * bound views open other activities, switch MainActivity's tab, or show dialogs that check the
 * password or change the nickname. Tapping the avatar, once camera and storage permissions are
 * held, offers a preview, the camera or the gallery. A picked image comes back to onActivityResult
 * under request code 111, is Base64-encoded and posted, and a successful upload runs
 * getInformation again. The is_invented field, set by getInformation, is read again by
 * changeNickName to rebuild the role label.
 */
package com.example.jz.csky.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.example.jz.csky.MainActivity;
import com.example.jz.csky.R;
import com.example.jz.csky.activity.AddressManagementActivity;
import com.example.jz.csky.activity.DistributionCenterActivity;
import com.example.jz.csky.activity.HfiveActivity;
import com.example.jz.csky.activity.InvitationActivity;
import com.example.jz.csky.activity.MyCollectActivity;
import com.example.jz.csky.activity.MyLikeActivity;
import com.example.jz.csky.activity.MyStockActivity;
import com.example.jz.csky.activity.PerfectInformationActivity;
import com.example.jz.csky.activity.SetActivity;
import com.example.jz.csky.activity.ShoppingCartActivity;
import com.example.jz.csky.net.HttpClient;
import com.example.jz.csky.net.HttpResponseHandler;
import com.example.jz.csky.util.LoadingDialog;
import com.example.jz.csky.util.LocalData;
import com.example.jz.csky.util.PermissionUtils;
import com.example.jz.csky.view.ActionSheetDialog;
import com.example.jz.csky.view.BaseDialog;
import com.example.jz.csky.view.BaseDialogManager;
import com.example.jz.csky.view.MyBaseDialog;
import com.example.jz.csky.view.MyBaseDialogManager;
import com.example.jz.csky.view.RoundedImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends Fragment {
	@BindView(R.id.iv1)
	ImageView iv1;
	@BindView(R.id.iv2)
	ImageView iv2;
	@BindView(R.id.tv1)
	TextView tv1;
	@BindView(R.id.rlBe)
	RelativeLayout rlBe;
	@BindView(R.id.rlSend)
	RelativeLayout rlSend;
	@BindView(R.id.tvSend)
	TextView tvSend;
	@BindView(R.id.rlCar)
	RelativeLayout rlCar;
	@BindView(R.id.iv)
	ImageView iv;
	@BindView(R.id.tvName)
	TextView tvName;
	@BindView(R.id.tvSF)
	TextView tvSF;
	@BindView(R.id.tvTX)
	TextView tvTX;
	@BindView(R.id.llProfit)
	LinearLayout llProfit;
	@BindView(R.id.llBalance)
	LinearLayout llBalance;
	@BindView(R.id.llCash)
	LinearLayout llCash;
	Unbinder unbinder;
	@BindView(R.id.rlDDGL)
	RelativeLayout rlDDGL;
	@BindView(R.id.tvNum)
	TextView tvNum;
	@BindView(R.id.ivHead)
	RoundedImageView ivHead;
	@BindView(R.id.ivZero)
	ImageView ivZero;
	@BindView(R.id.tvBalance)
	TextView tvBalance;
	@BindView(R.id.tvProfit)
	TextView tvProfit;
	@BindView(R.id.tvCash)
	TextView tvCash;
	@BindView(R.id.rlWDYQ)
	RelativeLayout rlWDYQ;
	@BindView(R.id.rlWDSC)
	RelativeLayout rlWDSC;
	@BindView(R.id.rlWDDZ)
	RelativeLayout rlWDDZ;
	@BindView(R.id.rlAddress)
	RelativeLayout rlAddress;
	@BindView(R.id.rlWDKC)
	RelativeLayout rlWDKC;
	@BindView(R.id.tvData)
	TextView tvData;
	@BindView(R.id.tvBe)
	TextView tvBe;
	@BindView(R.id.tvContent)
	TextView tvContent;
	@BindView(R.id.tvChange)
	TextView tvChange;
	@BindView(R.id.ivWdyq)
	ImageView ivWdyq;
	@BindView(R.id.ivWdsc)
	ImageView ivWdsc;
	@BindView(R.id.ivWddz)
	ImageView ivWddz;
	@BindView(R.id.ivWdkc)
	ImageView ivWdkc;
	@BindView(R.id.ivSet)
	ImageView ivSet;
	@BindView(R.id.ivMessage)
	ImageView ivMessage;
	@BindView(R.id.ivAddress)
	ImageView ivAddress;
	@BindView(R.id.ivCar)
	ImageView ivCar;
	@BindView(R.id.ivDdgl)
	ImageView ivDdgl;
	/**
	 * Holds the last picker result; onActivityResult reads only its first element.
	 */
	private List<LocalMedia> selectList = new ArrayList<>();
	/**
	 * Picture-selector style, assigned in onCreateView and used when previewing the avatar.
	 */
	private int themeId;
	/**
	 * Holds one LocalMedia wrapping the server avatar URL, rebuilt on each successful profile
	 * reply so the preview item shows the current avatar; it stays empty until the first reply
	 * arrives.
	 */
	private List<LocalMedia> selectList2 = new ArrayList<>();
	/**
	 * Shown by onActivityResult before an upload and dismissed by upload's callbacks.
	 */
	private LoadingDialog loadingDialog;
	/**
	 * Read once in onCreateView and sent with the profile, password and nickname requests; stays
	 * an empty string until then.
	 */
	String userid = "";
	/**
	 * Read once in onCreateView and passed to PerfectInformationActivity; a TYPE that
	 * getInformation saves later does not refresh it.
	 */
	String mType = "";
	String fatherTel = "";
	/**
	 * Same code is used when requesting and in onRequestPermissionsResult, which matches on it.
	 */
	public static final int PERMISSION_REQUEST_CODE = 0;
	/**
	 * All three must be granted before changeHead runs; they are checked at creation and again on
	 * every avatar tap.
	 */
	String[] permission = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_mine_fragment, container, false);
		unbinder = ButterKnife.bind(this, view);
		// id and TYPE come from local storage, which getInformation rewrites after each successful
		// profile reply.
		userid = new LocalData().GetStringData(getActivity(), "id");
		mType = new LocalData().GetStringData(getActivity(), "TYPE");
		// Obtains the dialog used only around the avatar upload.
		loadingDialog = LoadingDialog.showDialog(getActivity());
		themeId = R.style.picture_default_style;
		// Both policies only log violations (penaltyLog). The thread policy covers disk and
		// network use on the calling thread, and the VM policy covers leaked SQLite and closeable
		// objects process-wide, not just in this fragment.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads()
				.detectDiskWrites()
				.detectNetwork()
				.penaltyLog()
				.build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects()
				.detectLeakedClosableObjects()
				.penaltyLog()
				.build());
		// Field initialisers run at construction, so filepath0, filepath and filepath2 are set by
		// now; the parent Csky folder is made first because mkdir creates only one missing level.
		File file = new File(filepath0);
		if (!file.exists()) {
			file.mkdir();
		}
		File file1 = new File(filepath);
		if (!file1.exists()) {
			file1.mkdir();
		}
		File file2 = new File(filepath2);
		if (!file2.exists()) {
			file2.mkdir();
		}
		// Asks for any missing permission up front; changeHead is still guarded again in
		// onViewClicked.
		if (!PermissionUtils.checkPermissionsGroup(getActivity(), permission)) {
			PermissionUtils.requestPermissions(getActivity(), permission, PERMISSION_REQUEST_CODE);
		}
		return view;
	}


	/**
	 * Runs on every resume, so the page refreshes after returning from editing screens as well as
	 * on first display.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getInformation();
	}
	/**
	 * Holds "0" or "1" from the last profile reply, per the comment below; it stays empty until
	 * then, and with an empty value the agent-tier labels are not set.
	 */
	String is_invented="";
	/**
	 * Posts userid, parses the reply and, when status is "OK", updates every profile view, then
	 * saves the main fields to LocalData.
	 */
	private void getInformation() {
		Map<String, Object> maps = new HashMap<>();
		maps.put("userid", userid);
		Log.e("获取个人信息maps===", String.valueOf(maps));
		HttpClient.post(getActivity(), "http://app.example/massage/index.php?s=/App/getUserInfo", maps, new HttpResponseHandler() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if (!TextUtils.isEmpty(t)) {
					try {
						Log.e("获取个人信息===", t);
						JSONObject obj = new JSONObject(t);
						// getString throws JSONException for a missing key. All fields are read
						// before any view changes, so one missing field leaves the whole page
						// unchanged and only prints a stack trace.
						String status = obj.getString("status");
						if (status.equals("OK")) {
							String data = obj.getString("data");
							JSONObject obj1 = new JSONObject(data);
							String id = obj1.getString("id");
							String nickname = obj1.getString("nickname");
							String tel = obj1.getString("tel");
							String type = obj1.getString("type");
							String headimgurl = obj1.getString("headimgurl");
							String message_number = obj1.getString("message_number");
							String balance = obj1.getString("balance");//余额
							String total_profit = obj1.getString("total_profit");//总收益
							String total_sell = obj1.getString("total_sell");//总销售额
							String img_show = obj1.getString("img_show");
							String fathertel = obj1.getString("fathertel");
							is_invented = obj1.getString("is_invented");//0签约   1虚拟
							// The badge is hidden only for the exact string "0"; any other value,
							// such as "12", is shown as text.
							if (message_number.equals("0")) {
								tvNum.setVisibility(View.GONE);
							} else {
								tvNum.setVisibility(View.VISIBLE);
								tvNum.setText(message_number);
							}
							fatherTel=fathertel;
							tvBalance.setText(balance);
							tvProfit.setText(total_profit);
							tvCash.setText(total_sell);
							// Only "0" and "1" change the icon's visibility; any other value
							// leaves it as it was.
							if(img_show.equals("0")){
								ivZero.setVisibility(View.GONE);
							}else if(img_show.equals("1")){
								ivZero.setVisibility(View.VISIBLE);
							}
							// An empty nickname falls back to showing the phone number. Both
							// branches then set the same role label, picked from type and, for
							// types 2 to 4, from is_invented. For example, type "4" with
							// is_invented "0" gives the signed city-level label, while type "2"
							// with an is_invented outside "0"/"1" leaves tvSF unchanged.
							if (nickname == null||nickname.equals("")) {
								tvName.setText(tel);
								if(type.equals("0")){
									tvSF.setText("普通用户");
								}else if(type.equals("1")){
									tvSF.setText("经销商");
								}else if(type.equals("2")){
									if(is_invented.equals("1")){
										tvSF.setText("区级代理商 (虚拟)");
									}else if(is_invented.equals("0")){
										tvSF.setText("区级代理商 (签约)");
									}

								}else if(type.equals("3")){
									if(is_invented.equals("1")){
										tvSF.setText("宗师级代理商 (虚拟)");
									}else if(is_invented.equals("0")){
										tvSF.setText("宗师级代理商 (签约)");
									}
								}else if(type.equals("4")){
									if(is_invented.equals("1")){
										tvSF.setText("市级代理商 (虚拟)");
									}else if(is_invented.equals("0")){
										tvSF.setText("市级代理商 (签约)");
									}
								}else if(type.equals("5")){
									tvSF.setText("员工");
								}
							} else {
								tvName.setText(nickname);
								if(type.equals("0")){
									tvSF.setText("普通用户");
								}else if(type.equals("1")){
									tvSF.setText("经销商");
								}else if(type.equals("2")){
									if(is_invented.equals("1")){
										tvSF.setText("区级代理商 (虚拟)");
									}else if(is_invented.equals("0")){
										tvSF.setText("区级代理商 (签约)");
									}

								}else if(type.equals("3")){
									if(is_invented.equals("1")){
										tvSF.setText("宗师级代理商 (虚拟)");
									}else if(is_invented.equals("0")){
										tvSF.setText("宗师级代理商 (签约)");
									}
								}else if(type.equals("4")){
									if(is_invented.equals("1")){
										tvSF.setText("市级代理商 (虚拟)");
									}else if(is_invented.equals("0")){
										tvSF.setText("市级代理商 (签约)");
									}
								}else if(type.equals("5")){
									tvSF.setText("员工");
								}

							}
							// Type "0" turns the entry into the become-an-agent prompt and hides
							// tvTX and iv; every other type, including unknown ones, shows the
							// distribution-centre entry.
							if(type.equals("0")){
								tvBe.setText("成为代理商");
								tvContent.setText("坐拥千万市场");
								tvTX.setVisibility(View.GONE);
								iv.setVisibility(View.GONE);
							}else{
								tvBe.setText("分销中心");
								tvContent.setText("一键管理运营");
								tvTX.setVisibility(View.VISIBLE);
								iv.setVisibility(View.VISIBLE);
							}
							// Wraps the remote avatar URL as LocalMedia so the picture previewer
							// can open it like a local image.
							LocalMedia media=new LocalMedia();
							media.setPath(headimgurl);
							selectList2.clear();
							selectList2.add(media);
							// Skips the Glide load when the fragment is detached or its activity
							// is finishing, since Glide.with needs a live activity.
							if(getActivity() != null && !getActivity().isFinishing()) {
								Glide.with(MineFragment.this.getActivity()).load(headimgurl).into(ivHead);
							}

							// Other screens read these keys; the TYPE saved here is what
							// onViewClicked and changeNickName read later. The userid field itself
							// is not updated.
							new LocalData().SaveData(getActivity(), "id", id);
							new LocalData().SaveData(getActivity(), "phone", tel);
							new LocalData().SaveData(getActivity(), "nickname", nickname);
							new LocalData().SaveData(getActivity(), "TYPE", type);
							new LocalData().SaveData(getActivity(), "headimage", headimgurl);
						} else {
							// A non-"OK" status shows the server's msg text and leaves the views
							// as they were.
							Toast.makeText(getActivity(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			// Only the base handler runs on failure, so the views keep their previous values.
			@Override
			public void onFailure(Request request, IOException e) {
				super.onFailure(request, e);
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	/**
	 * One handler serves every listed view and dispatches on the clicked view's id.
	 */
	@OnClick({R.id.ivSet, R.id.ivMessage, R.id.ivHead, R.id.tvName, R.id.tvData, R.id.llBalance, R.id.rlAddress, R.id.ivZero,
			R.id.rlCar, R.id.llProfit, R.id.llCash, R.id.rlSend, R.id.rlBe, R.id.rlDDGL, R.id.rlWDKC, R.id.rlWDSC, R.id.rlWDDZ,
			R.id.rlWDYQ, R.id.tvTX, R.id.tvChange})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			// tvTX and rlBe share this branch. TYPE is read fresh from LocalData: "0" switches
			// MainActivity's tab to "be" through its static instance, and any other type opens
			// DistributionCenterActivity.
			case R.id.tvTX:
			case R.id.rlBe:
				//申请提现
				if (new LocalData().GetStringData(getActivity(), "TYPE").equals("0")) {
					MainActivity.instance.setChoice("be");
				} else {
					startActivity(new Intent(getContext(), DistributionCenterActivity.class));
				}
				break;
			// Tapping the name or the change label opens the same nickname dialog.
			case R.id.tvName:
			case R.id.tvChange:
				changeNickName();
				break;
			case R.id.rlSend:
				// Switches MainActivity's tab through its static instance instead of starting an
				// activity.
				MainActivity.instance.setChoice("card");
				break;
			case R.id.tvData:
				//编辑资料
				MyBaseDialog dialog = MyBaseDialogManager.getInstance(getActivity());
				dialog.setEditTextHint("请验证登录密码");
				dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						// Only the emptiness check uses the trimmed text; the password is sent
						// exactly as typed.
						if (dialog.getEditText().getText().toString().trim().isEmpty()) {
							Toast.makeText(getActivity(), "请输入登录密码", Toast.LENGTH_SHORT).show();
						} else {
							Map<String, Object> maps = new HashMap<>();
							maps.put("userid", userid);
							maps.put("password", dialog.getEditText().getText().toString());
							Log.e("验证密码maps===", "userid=" + userid);
							HttpClient.post(getActivity(), "https://app.example/massage/index.php?s=/App/check_pwd", maps, new HttpResponseHandler() {
								@Override
								public void onSuccess(String t) {
									super.onSuccess(t);
									if (!TextUtils.isEmpty(t)) {
										try {
											Log.e("验证密码===", t);
											JSONObject obj = new JSONObject(t);
											// Shows the server's msg for every parsed reply. The
											// dialog closes and PerfectInformationActivity opens
											// only when status is "OK", so a wrong password leaves
											// the dialog open for another try.
											Toast.makeText(MineFragment.this.getActivity(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
											String status = obj.getString("status");
											if (status.equals("OK")) {
												Intent intent = new Intent(MineFragment.this.getContext(), PerfectInformationActivity.class);
												intent.putExtra("TYPE", mType);
												startActivity(intent);
												dialog.setEditText("");
												dialogInterface.dismiss();
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}

								@Override
								public void onFailure(Request request, IOException e) {
									super.onFailure(request, e);
								}
							});

						}
					}
				});
				// Closes without sending anything.
				dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				dialog.show();
				break;
			case R.id.rlAddress:
				//地址管理
				Intent intent2 = new Intent(getContext(), AddressManagementActivity.class);
				// WHERE tells AddressManagementActivity it was opened from this page.
				intent2.putExtra("WHERE", "MINE");
				startActivity(intent2);
				break;
			case R.id.ivHead:
				// If any permission is missing, this only asks for it; after granting, the user
				// must tap the avatar again to reach changeHead.
				if (!PermissionUtils.checkPermissionsGroup(getActivity(), permission)) {
					PermissionUtils.requestPermissions(getActivity(), permission, PERMISSION_REQUEST_CODE);
				} else {
					changeHead();
				}
				break;
			case R.id.rlWDKC:
				//我的库存
				Intent intent3 = new Intent(getContext(), MyStockActivity.class);
				startActivity(intent3);
				break;
			case R.id.rlCar:
				//购物车
				Intent intent4 = new Intent(getContext(), ShoppingCartActivity.class);
				startActivity(intent4);
				break;
			case R.id.rlWDSC:
				//我的收藏
				Intent intent5 = new Intent(getContext(), MyCollectActivity.class);
				startActivity(intent5);
				break;
			case R.id.rlWDDZ:
				//我的点赞
				Intent intent6 = new Intent(getContext(), MyLikeActivity.class);
				startActivity(intent6);
				break;
			case R.id.ivMessage:
				// HfiveActivity picks its page from the "where" extra: "MESSAGE" here, "DDGL" and
				// "zero" in the branches below.
				Intent intent7 = new Intent(getContext(), HfiveActivity.class);
				intent7.putExtra("where", "MESSAGE");
				startActivity(intent7);
				break;
			case R.id.rlWDYQ:
				//我的邀请
				Intent intent8 = new Intent(getContext(), InvitationActivity.class);
				startActivity(intent8);
				break;
			case R.id.rlDDGL:
				Intent intent9 = new Intent(getContext(), HfiveActivity.class);
				intent9.putExtra("where", "DDGL");
				startActivity(intent9);
				break;
			case R.id.ivSet:
				Intent intent1 = new Intent(getContext(), SetActivity.class);
				startActivity(intent1);
				break;
			case R.id.ivZero:
				Intent intent = new Intent(getContext(), HfiveActivity.class);
				intent.putExtra("where", "zero");
				startActivity(intent);
				break;
		}
	}

	/**
	 * Builds a three-item action sheet. Item one previews selectList2; items two and three start
	 * the camera or gallery picker. Both pickers end in forResult(111), which onActivityResult
	 * handles. Tapping outside does not close the sheet, but back does.
	 */
	private void changeHead() {
		new ActionSheetDialog(getActivity()).builder()
				.setCancelable(true)
				.setCanceledOnTouchOutside(false)
				.addSheetItem("查看大图", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// Preview starts at index 0 of the one-element list filled by
								// getInformation.
								PictureSelector.create(getActivity())
										.themeStyle(themeId)
										.openExternalPreview(0, selectList2);

							}
						}).addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Gray,
				new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {

						// 单独拍照
						PictureSelector.create(getActivity())
								.openCamera(PictureMimeType.ofImage())
								.enableCrop(false)// 是否裁剪 true or false
								.compress(true)// 是否压缩 true or false
								.setOutputCameraPath("/Csky/App")
								.compressSavePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Csky/Record")
								.minimumCompressSize(100)// 小于多少kb的图片不压缩
								.withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
								.forResult(111);//结果回调onActivityResult code
					}
				}).addSheetItem("相册", ActionSheetDialog.SheetItemColor.Gray,
				new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						// 进入相册 以下是例子：用不到的api可以不写
						PictureSelector.create(getActivity())
								.openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
								.maxSelectNum(1)// 最大图片选择数量
								.minSelectNum(0)// 最小选择数量
								.imageSpanCount(3)// 每行显示个数
								.selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.MULTIPLE or PictureConfig.SINGLE
								.previewImage(true)// 是否可预览图片
								.previewVideo(false)// 是否可预览视频
								.enablePreviewAudio(false) // 是否可播放音频
								.isCamera(false)// 是否显示拍照按钮
								.isZoomAnim(true)// 图片列表点击 缩放效果 默认true
								.sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
								.setOutputCameraPath("/Csky/App")// 自定义拍照保存路径
								.compress(true)// 是否压缩 true or false
								.compressSavePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Csky/Record")
								.enableCrop(false)// 是否裁剪 true or false
								.withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
								.isGif(false)// 是否显示gif图片 true or false
								.openClickSound(false)// 是否开启点击声音 true or false
								.previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
								.forResult(111);//结果回调onActivityResult code
					}
				}).show();
	}

	/**
	 * Shows an input dialog and posts the typed nickname. The dialog is cleared and dismissed
	 * right after the request is sent, without waiting for the reply.
	 */
	private void changeNickName() {
		MyBaseDialog dialog = MyBaseDialogManager.getInstance(getActivity());
		dialog.setEditTextHint("请输入新的昵称");
		dialog.setPositiveButton("修改", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				// A blank or whitespace-only entry shows a toast and keeps the dialog open;
				// nothing is sent.
				if (dialog.getEditText().getText().toString().trim().isEmpty()) {
					Toast.makeText(getActivity(), "请输入新的昵称", Toast.LENGTH_SHORT).show();
				} else {
					Map<String, Object> maps = new HashMap<>();
					maps.put("userid", userid);
					maps.put("nickname", dialog.getEditText().getText().toString());
					// Captured before sending because the input is cleared below before the reply
					// arrives; reading the EditText inside the callback would give an empty
					// string.
					final String newName = dialog.getEditText().getText().toString();
					HttpClient.post(getActivity(), "http://app.example/massage/index.php?s=/App/change_nickname", maps, new HttpResponseHandler() {
						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							if (!TextUtils.isEmpty(t)) {
								try {
									Log.e("修改名字", t);
									JSONObject obj = new JSONObject(t);
									// The server's msg is shown for every parsed reply, success or
									// not.
									Toast.makeText(getActivity(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
									String status = obj.getString("status");
									if (status.equals("OK")) {
										new LocalData().SaveData(getActivity(), "nickname", newName);
										// The role label is rebuilt from the stored TYPE and the
										// is_invented field from the last getInformation, using
										// the same mapping as that method.
										String TYPE = new LocalData().GetStringData(getActivity(), "TYPE");
										tvName.setText(newName);

										if (TYPE.equals("0")) {
											tvSF.setText("普通用户");
										} else if (TYPE.equals("1")) {
											tvSF.setText("经销商");
										} else if (TYPE.equals("2")) {
											if(is_invented.equals("1")){
												tvSF.setText("区级代理商 (虚拟)");
											}else if(is_invented.equals("0")){
												tvSF.setText("区级代理商 (签约)");
											}

										} else if (TYPE.equals("3")) {
											if(is_invented.equals("1")){
												tvSF.setText("宗师级代理商 (虚拟)");
											}else if(is_invented.equals("0")){
												tvSF.setText("宗师级代理商 (签约)");
											}
										} else if (TYPE.equals("4")) {
											if(is_invented.equals("1")){
												tvSF.setText("市级代理商 (虚拟)");
											}else if(is_invented.equals("0")){
												tvSF.setText("市级代理商 (签约)");
											}
										} else if(TYPE.equals("5")){
											tvSF.setText("员工");
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}

						@Override
						public void onFailure(Request request, IOException e) {
							super.onFailure(request, e);
						}
					});

					// Runs as soon as the request is queued, so a failed rename still closes the
					// dialog and the old name stays on screen.
					dialog.setEditText("");
					dialogInterface.dismiss();
				}
			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Paths are built at construction from the external storage root; for a root R, filepath is
	 * R/Csky/Record and filepath2 is R/Csky/App.
	 */
	String sdcard = Environment.getExternalStorageDirectory() + "/";
	String filepath = sdcard + "Csky/Record";
	String filepath2 = sdcard + "Csky/App";
	String filepath0 = sdcard + "Csky";

	/**
	 * Handles only RESULT_OK with code 111. It takes the first picked item's compressed path,
	 * keeps it in file, shows the loading dialog and uploads the Base64 text.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 111) {
				selectList = PictureSelector.obtainMultipleResult(data);
				String path = selectList.get(0).getCompressPath();
				Log.e("path===", path + "    000");
				file = new File(path);
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
				upload("http://app.example/massage/index.php?s=/App/update_headimg", fileToBase64(file));
			}
		}
	}

	/**
	 * The last image chosen for upload, set in onActivityResult.
	 */
	File file;
	public static final String TAG = "UploadHelper";

	/**
	 * 文件转化为Base64字符串
	 */
	public static String fileToBase64(File file) {
		String base64 = null;
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			byte[] bytes = new byte[in.available()];
			int length = in.read(bytes);
			base64 = Base64.encodeToString(bytes, 0, length, Base64.NO_WRAP);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed in every case; a failure while closing is only printed.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return base64;
	}

	/**
	 * Posts userid, read fresh from LocalData, with the Base64 image. The method returns null
	 * straight away, and the outcome arrives only through the callbacks below.
	 */
	public String upload(String uploadUrl, String uploadFile) {
		String userId = new LocalData().GetStringData(getActivity(), "id");
		Map<String, Object> maps = new HashMap<>();
		maps.put("userid", userId);
		maps.put("base64", uploadFile);
		Log.e("修改头像maps===", String.valueOf(maps));
		HttpClient.post(getActivity(), "http://app.example/massage/index.php?s=/App/update_headimg", maps, new HttpResponseHandler() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if (!TextUtils.isEmpty(t)) {
					try {
						Log.e("修改头像===", t);
						JSONObject obj = new JSONObject(t);
						String status = obj.getString("status");
						// On success it clears the picture selector's cache folders and runs
						// getInformation again, so the new avatar URL is loaded and stored.
						if (status.equals("OK")) {
							PictureFileUtils.deleteCacheDirFile(getActivity(), PictureMimeType.ofImage());
							PictureFileUtils.deleteAllCacheDirFile(getActivity());
							getInformation();
						} else {
							Toast.makeText(getActivity(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} finally {
						if (loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
					}
				}
			}

			@Override
			public void onFailure(Request request, IOException e) {
				super.onFailure(request, e);
				// A network failure also closes the loading dialog, with no message.
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		});
		return null;
	}

	/**
	 * Shows the settings prompt when any permission under PERMISSION_REQUEST_CODE was refused;
	 * other codes are ignored.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case PERMISSION_REQUEST_CODE:
				boolean hasAllGranted = true;

				// 判断是否所有的权限都已经授予了
				for (int grantResult : grantResults) {
					if (grantResult != PackageManager.PERMISSION_GRANTED) {
						hasAllGranted = false;
						break;
					}
				}

				if (!hasAllGranted) {
					showPermissionDialog();
				}
				break;

			default:
				break;
		}
	}

	/**
	 * 显示提示对话框
	 */
	private void showPermissionDialog() {
		BaseDialog dialog = BaseDialogManager.getInstance(getActivity());
		// The message joins the app name with the camera-permission text from resources.
		dialog.setMessage(getString(R.string.app_name) + getString(R.string.camera_qx));
		dialog.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				// Targets the app-details screen of the package named in this literal.
				intent.setData(Uri.parse("package:" + "com.example.jz.csky"));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the back
				// stack and out of the recents list once the user leaves it.
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				//将用户引导到系统设置页面
				startActivity(intent);
				dialog.dismiss();
			}
		});
		// Only closes the dialog; permissions stay as they are until the next check.
		dialog.setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

}
