/*
 * Shows the current user's profile as eight rows, lets the user edit four of them through dialogs,
 * and sends the collected changes in one editProfile request when the save menu item is tapped.
 * onCreate binds each row's content TextView into itemViews, keyed by row id, then fills them from
 * userRepository.getCurrentUser(). The edit dialogs write both to those TextViews and to the
 * shared profileBuilder and set modified, which saveProfile and onBackPressed read. The avatar
 * takes a separate path: pickAvatar starts an image picker, onActivityResult hands the picked Uri
 * to a crop screen, and the cropped Uri goes to uploadAvatar, which uploads at once without
 * waiting for save.
 */
package com.e1858.building.user_center;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.bean.UserEntity;
import com.e1858.building.data.repository.UserService;
import com.e1858.building.network.packet.EditProfileReqPacket;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.CityDBManager;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.utils.ToastUtils;
import com.e1858.building.widget.CityPickDialog;
import com.e1858.building.widget.StringUtils;

import io.github.valvanex.mylibrary.cropimage.CropActivity;
import io.github.valvanex.mylibrary.pick_img.PickImgDialog;
import io.github.valvanex.mylibrary.utils.UriUtils;
import io.github.valvanex.mylibrary.utils.ValidateUtils;

import java.io.File;
import java.util.List;

/**
 * 个人信息
 */
public class PersonActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Row titles loaded from R.array.person_item_titles in initListItems; entry i labels the i-th
     * view of mListItems, so the array needs at least eight entries in the same order.
     */
    public static String[] itemTitles;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;

    /**
     * Order matters: itemBinder uses each view's position as the index into itemTitles and treats
     * positions 0 to 3 (account, real name, worker number, mobile) as read-only.
     */
    @BindViews({R.id.persion_li_account,
            R.id.persion_li_real_name,
            R.id.persion_li_worker_number,
            R.id.persion_li_mobile,
            R.id.person_li_location,
            R.id.persion_li_address_detail,
            R.id.persion_li_spare_linkman,
            R.id.persion_li_spare_mobile})
    List<View> mListItems;

    /**
     * Request codes that let onActivityResult tell the picker result from the crop result, so the
     * two values must differ.
     */
    public final int requestPickImage = 1024;
    public final int requestCropImage = 2048;
    /**
     * Maps each row's view id to its content TextView. itemBinder fills it, so it stays empty
     * until initListItems runs, and any itemViews.get before then returns null.
     */
    private SparseArray<TextView> itemViews = new SparseArray<>();
    private UserService userRepository;

    //个人信息调整
    private EditProfileReqPacket.Builder profileBuilder = new EditProfileReqPacket.Builder();
    /**
     * Set to true by every accepted dialog edit and never reset here. saveProfile refuses to send
     * without it, and onBackPressed asks for confirmation while it is true.
     */
    private boolean modified;

    /**
     * Bound to the avatar row click; the picker's result comes back to onActivityResult under
     * requestPickImage.
     */
    @OnClick(R.id.rl_avatar)
    public void pickAvatar() {
        Intent intent = new Intent(activity, PickImgDialog.class);
        startActivityForResult(intent, requestPickImage);
    }

    /**
     * Resolves the cropped Uri to a File and uploads it; if UriUtils returns no file, nothing
     * happens and no message is shown. On success the returned URL is loaded into the avatar view.
     * The upload never touches profileBuilder or modified, so it is independent of the save
     * button.
     */
    private void uploadAvatar(Uri uri) {

        File imgFile = UriUtils.getFile(activity, uri);
        if (imgFile != null) {
            addSubscription(userRepository.uploadAvatar(imgFile)
                    .compose(ApiTransformers.<String>schedulerTransformer())
                    .subscribe(new ProgressSubscriber<String>(activity, true) {
                        @Override
                        public void onNext(String url) {
                            Glide.with(PersonActivity.this.activity).load(url)
                                    .error(R.drawable.ic_default_avatar)
                                    .placeholder(R.drawable.ic_default_avatar)
                                    .dontAnimate()
                                    .into(mIvAvatar);
                        }
                    }));
        }
    }

    /**
     * A null user leaves every row blank. This method reads the content views from itemViews, so
     * initListItems must have run first. The location row is built by formatLocation from the
     * stored city, district and street codes.
     */
    private void showUserInfo(UserEntity userEntity) {
        if (userEntity != null) {
            String headUrl = userEntity.getHeadPortrait();
            Glide.with(activity).load(headUrl)
                    .placeholder(R.drawable.ic_default_avatar)
                    .error(R.drawable.ic_default_avatar)
                    .dontAnimate()
                    .into(mIvAvatar);

            //userEntity 与页面绑定
            itemViews.get(R.id.persion_li_account).setText(userEntity.getUserName());
            itemViews.get(R.id.persion_li_real_name).setText(userEntity.getRealName());
            itemViews.get(R.id.persion_li_worker_number).setText(userEntity.getWorkerNumber());
            itemViews.get(R.id.persion_li_mobile).setText(userEntity.getMobile());
            itemViews.get(R.id.persion_li_address_detail).setText(userEntity.getAddress());
            itemViews.get(R.id.persion_li_spare_linkman).setText(userEntity.getSpareLinkman());
            itemViews.get(R.id.persion_li_spare_mobile).setText(userEntity.getSpareMobile());

            //四级区域转换
            String location =
                    formatLocation(userEntity.getCity(), userEntity.getDistrict(), userEntity.getStreet());
            // For example, if the city and street codes resolve but the district code does not,
            // the row shows the city name directly followed by the street name, with no separator.
            itemViews.get(R.id.person_li_location).setText(location);

        }
    }

    Toolbar toolbar;
    TextView toolbarTitle;

    /**
     * Clears the toolbar's own title and puts the page title into the custom title TextView inside
     * the toolbar, then turns on the up arrow with a custom icon.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.mj_school_toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        if (toolbar != null) {
            toolbar.setTitle("");
            toolbarTitle.setText("基本信息");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_primary_color_24dp);
        }
    }

    /**
     * ButterKnife.apply calls this once per row with the row's position. Rows 0 to 3 get their
     * right arrow hidden and no click listener, so they cannot be edited; rows 4 to 7 route clicks
     * to onClick. Every row's content TextView is stored in itemViews under the row's id.
     */
    final ButterKnife.Action<View> itemBinder = new ButterKnife.Action<View>() {
        @Override
        public void apply(View view, int index) {
            TextView tvTitle = ButterKnife.findById(view, R.id.li_tv_title);
            TextView tvContent = ButterKnife.findById(view, R.id.li_tv_content);
            tvTitle.setText(itemTitles[index]);
            if (index <= 3) {       //不可修改的条目
                ButterKnife.findById(view, R.id.li_right_icon).setVisibility(View.INVISIBLE);

            } else {
                view.setOnClickListener(PersonActivity.this);
            }
            itemViews.put(view.getId(), tvContent);

        }
    };


    /**
     * Titles must be loaded before the binder is applied, because itemBinder reads itemTitles by
     * index.
     */
    private void initListItems() {
        itemTitles = getResources().getStringArray(R.array.person_item_titles);
        ButterKnife.apply(mListItems, itemBinder);
    }

    /**
     * Order matters: userRepository must be set before the user is read, and initListItems must
     * run before showUserInfo so that itemViews is already filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persion);

        initToolbar();
        userRepository = MjmhApp.getAppComponent(activity).getUserRepository();
        UserEntity userEntity = userRepository.getCurrentUser();
        initListItems();
        showUserInfo(userEntity);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_btn_menu, menu);
        return true;
    }

    /**
     * The save item runs saveProfile and consumes the event; every other item, such as the
     * toolbar's up arrow, falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        switch (item.getItemId()) {
            case R.id.action_save:
                saveProfile();
                break;
            default:
                flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    /**
     * 执行保存操作
     */
    private void saveProfile() {
        // Without any accepted edit the request is skipped with a toast, so an untouched form
        // never reaches editProfile.
        if (!modified) { //如果没有修改
            showToast("没有任何修改");
            return;
        }
        //验证数据并保存
        String address = itemViews.get(R.id.persion_li_address_detail).getText().toString().trim();
        // The address is checked from the displayed row text, not from the builder. A blank
        // address on screen therefore blocks saving even when only the spare contact changed.
        if (StringUtils.isEmpty(address)) {
            ToastUtils.showToast(PersonActivity.this, "请输入详细地址。");
        } else {
            // Only the fields set through the dialogs are in profileBuilder. On success a toast is
            // shown and finish closes the screen directly, so the unsaved-changes prompt in
            // onBackPressed does not appear.
            addSubscription(userRepository.editProfile(profileBuilder.build())
                    .compose(ApiTransformers.<UserEntity>schedulerTransformer())
                    .subscribe(new ProgressSubscriber<UserEntity>(activity, true) {
                        @Override
                        public void onNext(UserEntity userEntity) {
                            showToast("个人信息修改成功");
                            finish();
                        }
                    }));
        }
    }

    /**
     * Opens the region database, looks up each of the three codes, closes it, then joins the names
     * of the regions found. Any code with no match is skipped, so the result is an empty string
     * when none resolve. The province is never part of the result.
     */
    public String formatLocation(String cityCode, String districtCode, String streetCode) {
        String location = "";
        CityDBManager cityDBManager = CityDBManager.getInstance(activity);
        cityDBManager.openDatabase();                                     //从数据库读取4级区域
        CityDBManager.Region city = cityDBManager.findRegion(cityCode);

        CityDBManager.Region district = cityDBManager.findRegion(districtCode);

        CityDBManager.Region street = cityDBManager.findRegion(streetCode);

        cityDBManager.closeDatabase();

        // Names are joined without separators, in city, district, street order.
        if (city != null) {
            location += city.getName();
        }
        if (district != null) {
            location += district.getName();
        }
        if (street != null) {
            location += street.getName();
        }
        return location;
    }

    /**
     * 更改地区dailog
     */

    protected void showCityPickDialog() {
        // The listener receives province, city, county and street regions, any of which may be
        // null, and ignores the detail argument. The row shows only the city, county and street
        // names joined together. All four codes go into profileBuilder, with an empty string for a
        // missing level; the county code is sent as districtCode and the street code through
        // street().
        new CityPickDialog(activity, new CityPickDialog.OnRegionSelectedListener() {
            @Override
            public void onRegionSelected(CityDBManager.Region province,
                                     CityDBManager.Region city,
                                     CityDBManager.Region county,
                                     CityDBManager.Region street,
                                     String detail) {
                String cityString = ((city != null) ? city.getName() : "") +
                        ((county != null) ? county.getName() : "") +
                        ((street != null) ? street.getName() : "");
                ((TextView) itemViews.get(R.id.person_li_location)).setText(cityString);


                //信息收集
                profileBuilder.provinceCode(((province != null) ? province.getCode() : ""));
                profileBuilder.cityCode(((city != null) ? city.getCode() : ""));
                profileBuilder.districtCode(((county != null) ? county.getCode() : ""));
                profileBuilder.street(((street != null) ? street.getCode() : ""));


                // The form is marked as changed even if the same region as before is chosen again.
                modified = true;


            }
        }).show();
    }


    /**
     * 更改详细地址dailog
     */

    protected void editAddressDetail() {
        // The dialog is prefilled with the current row text. Passing false for allowEmptyInput
        // keeps the user from confirming an empty entry.
        final TextView tvDetailAddress = itemViews.get(R.id.persion_li_address_detail);
        final String address = tvDetailAddress.getText().toString();
        new MaterialDialog.Builder(this)
                .title("详细地址")
                .inputType(InputType.TYPE_CLASS_TEXT)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .input("请输入详细地址", address, false,
                        new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                // Confirm updates the row and the builder together; cancel leaves
                                // the row, the builder and modified as they were.
                                tvDetailAddress.setText(input);
                                //信息收集
                                profileBuilder.address(input.toString());
                                modified = true;
                            }
                        }).show();
    }


    /**
     * 更改联系人dailog
     */

    protected void editSpareLinkman() {
        // Same pattern as editAddressDetail: prefilled, non-empty input, and no other check on the
        // name.
        final TextView spareLinkman = itemViews.get(R.id.persion_li_spare_linkman);
        final String linkman = spareLinkman.getText().toString();
        new MaterialDialog.Builder(this)
                .title("紧急联系人")
                .inputType(InputType.TYPE_CLASS_TEXT)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .input("请输入紧急联系人姓名", linkman, false,
                        new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                spareLinkman.setText(input);
                                //个人信息收集
                                profileBuilder.spareLinkman(input.toString());
                                modified = true;
                            }
                        }).show();
    }

    /**
     * 编辑紧急联系人电话
     */
    protected void editSpareMobile() {
        // The input type is plain text, so the number check relies entirely on
        // ValidateUtils.isMobileNumber inside the callback.
        final TextView spareMobile = itemViews.get(R.id.persion_li_spare_mobile);
        final String mobile = spareMobile.getText().toString();
        new MaterialDialog.Builder(this)
                .title("紧急联系电话")
                .inputType(InputType.TYPE_CLASS_TEXT)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .input("请输入紧急联系电话", mobile, false,
                        new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                // An invalid number only shows a toast: the row, the builder and
                                // modified stay unchanged, and the dialog is not reopened.
                                if (!ValidateUtils.isMobileNumber(input.toString())) {
                                    showToast("错误的手机号");
                                } else {
                                    spareMobile.setText(input);
                                    //信息收集
                                    profileBuilder.spareMobile(input.toString());
                                    modified = true;
                                }
                            }
                        }).show();
    }

    /**
     * Runs a two-step chain. A picker result carrying the "pickResultUri" extra starts
     * CropActivity with requestCropImage, and the crop result's "cropResult" extra is uploaded.
     * Cancelled results and missing Uris end the chain silently.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == requestPickImage) { //图片拾取返回
                Uri pickImgUri = data.getParcelableExtra("pickResultUri");
                if (pickImgUri != null) {
                    //进入裁剪图片Activity;
                    CropActivity.startForResult(activity, pickImgUri, requestCropImage);
                }
            } else if (requestCode == requestCropImage) { //图片裁剪返回
                Uri cropImgUri = data.getParcelableExtra("cropResult");
                if (cropImgUri != null) {
                    //上传头像
                    uploadAvatar(cropImgUri);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With unsaved edits, back only leaves after the user confirms. The callback calls
        // PersonActivity.super so that the superclass behaviour runs rather than this override
        // again.
        if (modified) {
            new MaterialDialog.Builder(activity)
                    .title("提示")
                    .content("您还有未保存的修改，确认要退出吗?")
                    .negativeText(R.string.cancel)
                    .positiveText(R.string.confirm)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            PersonActivity.super.onBackPressed();
                        }
                    }).show();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Only rows 4 to 7 get this listener (in itemBinder), so the read-only rows never reach here;
     * any other id falls to the empty default.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.person_li_location:
                showCityPickDialog();
                break;
            case R.id.persion_li_address_detail:
                editAddressDetail();
                break;
            case R.id.persion_li_spare_linkman:
                editSpareLinkman();
                break;
            case R.id.persion_li_spare_mobile:
                editSpareMobile();
                break;
            default:
                break;
        }

    }
}
