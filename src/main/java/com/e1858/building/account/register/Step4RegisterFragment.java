/*
 * Collects the ID card number, real name and three ID card photos for the last registration step
 * and passes them to the presenter's submitAuthentication. Each of the three slots has a pick
 * button, an image container and a delete button. Picking opens PickImgDialog for a result; the
 * returned path is appended to selectedImages, and the id of the pick button that started it goes
 * to selectIndexes at the same position. Deleting removes the matching pair, and both lists plus
 * the pending pick id are saved and restored with the instance state, so shown images come back
 * after recreation.
 */
package com.e1858.building.account.register;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.e1858.building.R;
import com.e1858.building.base.BaseFragment;

import io.github.valvanex.mylibrary.pick_img.PickImgDialog;
import io.github.valvanex.mylibrary.utils.UriUtils;
import io.github.valvanex.mylibrary.utils.ValidateUtils;

import java.util.ArrayList;

public class Step4RegisterFragment extends BaseFragment<RegisterContract.RegisterPresenter> {
    public static final String TAG = Step4RegisterFragment.class.getSimpleName();
    @BindView(R.id.et_id_card)
    EditText mIdCardView;
    @BindView(R.id.et_real_name)
    EditText mRealNameView;
    @BindView(R.id.btn_submit)
    Button mSubmitBtn;

    @BindView(R.id.iv_pick_image_1)
    ImageView mIvPickImage1;
    @BindView(R.id.iv_pick_image_2)
    ImageView mIvPickImage2;
    @BindView(R.id.iv_pick_image_3)
    ImageView mIvPickImage3;

    @BindView(R.id.image_container_1)
    View mImageContainer1;
    @BindView(R.id.image_container_2)
    View mImageContainer2;
    @BindView(R.id.image_container_3)
    View mImageContainer3;

    @BindView(R.id.btn_pick_1)
    View mBtnPick1;
    @BindView(R.id.btn_pick_2)
    View mBtnPick2;
    @BindView(R.id.btn_pick_3)
    View mBtnPick3;

    /**
     * Holds the view id of the last pick button pressed, not a 0 to 2 index. onActivityResult
     * reads it to place the picked image, and it is saved because the picker runs in another
     * activity.
     */
    private int clickedIndex;

    /**
     * Parallel lists: position i holds an image path and the pick button id of its slot. Picking
     * slot 2 and then slot 1 gives paths [p2, p1] and ids [btn_pick_2, btn_pick_1].
     */
    ArrayList<String> selectedImages = new ArrayList<>();
    ArrayList<Integer> selectIndexes = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_step4_register;
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        String idCard = mIdCardView.getText().toString().trim();
        String realName = mRealNameView.getText().toString().trim();

        // The && short-circuits, so images are checked only once the text fields pass, and at most
        // one kind of error appears per tap.
        if (validateInput(idCard, realName) && checkImagesSelected()) {
            ((RegisterContract.RegisterPresenter) getPresenter()).submitAuthentication(idCard, realName, selectedImages);
        }
    }

    @OnClick(R.id.btn_look_explain)
    public void showImageExplainUi() {
        startActivity(new Intent(activity,AuthImgExplainActivity.class));    }

    private boolean checkImagesSelected() {
        boolean result = true;
        // The count is of list entries, not distinct slots; fewer than three entries shows a toast
        // and blocks submitting.
        if (selectedImages.size() < 3) {
            showToast(getString(R.string.error_invalid_idcard_picture));
            result = false;
        }
        return result;
    }

    @OnClick({R.id.btn_pick_1, R.id.btn_pick_2, R.id.btn_pick_3})
    public void onPickClick(View view) {
        // The stored view id must match the R.id.btn_pick_* cases in showPickedImage and
        // removePickedImage.
        clickedIndex = view.getId();
        Intent intent = new Intent(activity, PickImgDialog.class);
        // Request code 1024 is the case onActivityResult matches to read the picked image.
        startActivityForResult(intent, 1024);
    }

    @OnClick({R.id.btn_delete_1, R.id.btn_delete_2, R.id.btn_delete_3})
    public void onDeletedClick(View view) {
        // Each case reverses showPickedImage for one slot: it hides the image, shows the pick
        // button again, then drops the image recorded under that pick id.
        switch (view.getId()) {
            case R.id.btn_delete_1:
                mImageContainer1.setVisibility(View.GONE);
                mBtnPick1.setVisibility(View.VISIBLE);
                removePickedImage(R.id.btn_pick_1);
                break;
            case R.id.btn_delete_2:
                mImageContainer2.setVisibility(View.GONE);
                mBtnPick2.setVisibility(View.VISIBLE);
                removePickedImage(R.id.btn_pick_2);
                break;
            case R.id.btn_delete_3:
                mImageContainer3.setVisibility(View.GONE);
                mBtnPick3.setVisibility(View.VISIBLE);
                removePickedImage(R.id.btn_pick_3);
                break;
            default:
                break;
        }
    }

    // Drops the image that was picked through the given pick button, keeping both lists aligned
    private void removePickedImage(int pickId) {
        // pickId is boxed for indexOf, so the lookup matches by value, while the int index makes
        // remove delete by position in both lists; a slot with no image gives -1 and nothing
        // changes.
        int index = selectIndexes.indexOf(pickId);
        if (index >= 0) {
            selectIndexes.remove(index);
            selectedImages.remove(index);
        }
    }

    private boolean validateInput(String idCard, String realName) {
        boolean result = false;
        // The ID card is checked first, so an invalid number is reported even when the name is
        // also empty; only the failing field gets the error and focus.
        if (!ValidateUtils.isIdCard(idCard)) {
            mIdCardView.setError(getString(R.string.error_invalid_idcard));
            mIdCardView.requestFocus();
        } else if (TextUtils.isEmpty(realName)) {
            mRealNameView.setError(getString(R.string.error_field_required));
            mRealNameView.requestFocus();
        } else {
            result = true;
        }
        return result;
    }

    public static Step4RegisterFragment newInstance() {
        return new Step4RegisterFragment();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Rebuilds both lists from the bundle, then redraws each saved path into the slot named by
        // the button id at the same position.
        if (savedInstanceState != null) {
            clickedIndex = savedInstanceState.getInt("clickedIndex");
            selectedImages = savedInstanceState.getStringArrayList("selectImages");
            selectIndexes = savedInstanceState.getIntegerArrayList("selectIndex");
            if (selectedImages != null) {
                for (int i = 0; i < selectedImages.size(); i++) {
                    showPickedImage(selectIndexes.get(i), selectedImages.get(i));
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("selectImages", selectedImages);
        outState.putIntegerArrayList("selectIndex", selectIndexes);
        outState.putInt("clickedIndex", clickedIndex);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1024:
                    // The picker returns its choice as a Uri under "pickResultUri". It is turned
                    // into a file path, which both Glide and the upload list use; a result without
                    // a Uri adds nothing.
                    Uri uri = data.getParcelableExtra("pickResultUri");
                    if (uri != null) {
                        String path = UriUtils.getPath(activity, uri);
                        selectedImages.add(path);
                        selectIndexes.add(clickedIndex);
                        showPickedImage(clickedIndex, path);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void showPickedImage(int res, String path) {
        // Loads the image into the slot named by the pick button id and hides that button, so a
        // filled slot can't be picked again until its delete button restores it; other ids do
        // nothing.
        switch (res) {
            case R.id.btn_pick_1:
                Glide.with(activity).load(path).into(mIvPickImage1);
                mImageContainer1.setVisibility(View.VISIBLE);
                mBtnPick1.setVisibility(View.GONE);
                break;
            case R.id.btn_pick_2:
                Glide.with(activity).load(path).into(mIvPickImage2);
                mImageContainer2.setVisibility(View.VISIBLE);
                mBtnPick2.setVisibility(View.GONE);
                break;
            case R.id.btn_pick_3:
                Glide.with(activity).load(path).into(mIvPickImage3);
                mImageContainer3.setVisibility(View.VISIBLE);
                mBtnPick3.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
