/*
 * Collects a forum post's title, content and optional pictures, then sends it to the server.
 * Tapping submit checks the two text fields, shows a loading state and builds the request map.
 * With no pictures the map goes straight to submit; otherwise the local picture paths are uploaded
 * through OssUtils, and the returned urls are added as "imgs" before submit. A successful send
 * closes loading, posts an EventBus message and finishes the screen; a failed upload or request
 * closes loading and shows the error text. Photos that come back on request code 100 are added to
 * the picture grid, up to nine.
 */
package com.fenlenex.hxt.forum.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.fenlenex.hxt.R;
import com.fenlenex.hxt.base.BaseActivity;
import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.data.network.callback.SimpleNetCallback;
import com.fenlenex.hxt.data.network.error.HttpException;
import com.fenlenex.hxt.utils.OssUtils;
import com.fenlenex.hxt.value.EventMessageValue;
import com.fenlenex.hxt.widget.WidgetSelectPicView;
import com.fenlenex.hxt.widget.selectpic.ImagePictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SendForumActivity extends BaseActivity {

    @BindView(R.id.tv_tiezi_title)
    EditText titleEt;

    @BindView(R.id.tv_tiezi_content)
    EditText contentEt;

    @BindView(R.id.selectPic)
    WidgetSelectPicView selectPicView;

    @BindView(R.id.tv_submit)
    TextView submitTv;

    @Override
    protected void initialize() {
        super.initialize();

        setTitleText("发帖");

        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty only checks for zero length, so a title made only of spaces
                // passes this check.
                if (TextUtils.isEmpty(titleEt.getText())) {
                    showToast("请输入标题");
                    return;
                }

                if (TextUtils.isEmpty(contentEt.getText())) {
                    showToast("请输入内容");
                    return;
                }

                // Every later path has to close this: submit's success and failure handlers and
                // uploadFailed.
                showLoading();

                Map<String, Object> params = new HashMap<>();
                params.put("title", titleEt.getText().toString());
                params.put("content", contentEt.getText().toString());

                // With no pictures the request carries only title and content, with no "imgs" key.
                if (selectPicView.getMAdapter().getData().size() == 0) {
                    submit(params);
                } else { // 阿里云上传
                    List<String> pathList = new ArrayList<>();
                    List<LocalMedia> data = selectPicView.getMAdapter().getData();
                    for (int i = 0; i < data.size(); i++) {
                        LocalMedia localMedia = selectPicView.getMAdapter().getData().get(i);
                        // Picks the path in order: androidQToPath when non-empty, else realPath
                        // when non-null, else path; e.g. an empty androidQToPath and a null
                        // realPath fall through to getPath().
                        String path = TextUtils.isEmpty(localMedia.getAndroidQToPath()) ?
                                (localMedia.getRealPath() == null ? localMedia.getPath() : localMedia.getRealPath())
                                : localMedia.getAndroidQToPath();
                        pathList.add(path);
                    }

                    // Runs only when at least one picture exists; the request is sent from the
                    // success callback, so nothing is sent if the upload fails.
                    OssUtils.getInstance(SendForumActivity.this).upLoadFiles(true, new OssUtils.UploadMultiFilesCallback() {
                        @Override
                        public void uploadSuccess(List<String> urls) {

                            // Joins with commas only between items: urls [a, b, c] give "a,b,c", a
                            // single url gives "a", and an empty list gives "".
                            StringBuffer stringBuffer = new StringBuffer();
                            for (int i = 0; i < urls.size(); i++) {
                                stringBuffer.append(urls.get(i));
                                if (i != urls.size() - 1) {
                                    stringBuffer.append(",");
                                }
                            }

                            // Adds to the same map built in the click handler, so submit receives
                            // title, content and imgs together.
                            params.put("imgs", stringBuffer.toString());

                            submit(params);
                        }

                        @Override
                        public void uploadFailed(String msg) {
                            closeLoading();
                            showToast(msg);
                        }
                    }, pathList);
                }

            }
        });

        selectPicView.setType("6");
    }

    /**
     * Both submit branches end here; the loading state must already be showing because both
     * handlers close it.
     */
    public void submit(Map<String, Object> map) {
        mNetBuilder.request(
                ApiManager.getInstance().sendForum(map),
                new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        closeLoading();
                        // Posts an EventMessageValue with code 4 on the default bus before
                        // finishing, so subscribers get it even though this screen closes.
                        EventBus.getDefault().post(new EventMessageValue(4));
                        showToast("发帖成功");
                        finish();
                    }
                },
                new SimpleNetCallback() {
                    @Override
                    public void onRequestFail(HttpException e) {
                        // The base callback's handling runs first; this override then adds closing
                        // the loader and showing the server's message.
                        super.onRequestFail(e);
                        closeLoading();
                        showToast(e.getErrMsg());
                    }
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK is handled; any other result is ignored.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // The photo file is read from a static field on ImagePictureSelectorUtils; if it is
            // null, the toast is shown and nothing is added.
            if (ImagePictureSelectorUtils.tempFile == null) {
                showToast("失败");
                return;
            }

            if (selectPicView.getMAdapter() != null) {
                // At most 9 pictures, as the toast says.
                if (selectPicView.getMAdapter().getData().size() < 9) {
                    // The add only happens while the grid has fewer than nine items, so it can
                    // reach nine and no more; addList takes a list, so the one photo is wrapped.
                    List<LocalMedia> list = new ArrayList<>();
                    String picPath = ImagePictureSelectorUtils.tempFile.getAbsolutePath();
                    list.add(new LocalMedia(picPath, 0, true, 1, 1, 1));
                    selectPicView.getMAdapter().addList(list);
                    // Redraws the whole grid so the new photo appears.
                    selectPicView.getMAdapter().notifyDataSetChanged();
                } else {
                    showToast("最多选择9张图片");
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_forum;
    }
}
