/*
 * Collects a feedback type from a list the server loads, a text, and up to MAX_PICTURES pictures,
 * then submits them in one repository call and closes once it succeeds. The type choices arrive
 * asynchronously from getFeedbackTypes into TypeAdapter. The list opens and closes from
 * tvDescSelect, and it closes after a type is picked. The pictures list is shared by
 * PictureAdapter, the grid's click handler and onActivityResult: copyPicture copies each picked
 * image into the cache folder and the file is appended, and tapping a thumbnail removes it. submit
 * checks the type and the text before anything is sent.
 */
package com.brinotro.wallet.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brinotro.wallet.R;
import com.brinotro.wallet.base.core.TitleActivity;
import com.brinotro.wallet.databinding.ActivityFeedBackBinding;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalleza.datamanager.api.DataRepository;
import com.zalleza.datamanager.model.FeedBackModel;
import com.zalleza.datamanager.model.StringResult;
import com.zalleza.datamanager.network.ResultCallback;
import com.zalleza.utils.ImageLoader;
import com.zalleza.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Feedback: a type from the server's list, the text and up to three pictures, sent as one
 * multipart request; the screen closes once the server has it.
 */
public class FeedBackActivity extends TitleActivity implements View.OnClickListener {
    /**
     * Request code that onActivityResult matches to recognise the image picker's answer.
     */
    private static final int REQUEST_PICTURE = 1;
    private static final int MAX_PICTURES = 3;

    private final DataRepository repository = DataRepository.getInstance();
    /**
     * Copied picture files in display order. Grid positions index straight into this list, and the
     * add cell sits at index size().
     */
    private final List<File> pictures = new ArrayList<>();
    private ActivityFeedBackBinding binding;
    private TypeAdapter typeAdapter;
    private PictureAdapter pictureAdapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, FeedBackActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflateBinding(R.layout.activity_feed_back);
        binding.tvDescSelect.setOnClickListener(this);
        findViewById(R.id.btn_feedback_submit).setOnClickListener(this);

        typeAdapter = new TypeAdapter();
        binding.recyclerText.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerText.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The chosen string is stored only as the selector's text, which submit later
                // reads back as the type.
                binding.tvDescSelect.setText(typeAdapter.getItem(position));
                binding.recyclerText.setVisibility(View.GONE);
            }
        });

        pictureAdapter = new PictureAdapter();
        binding.gvImg.setAdapter(pictureAdapter);
        binding.gvImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The add cell is at index pictures.size(). With two pictures that is position 2.
                // PictureAdapter shows this cell only while fewer than three pictures are
                // attached. Tapping it opens the image picker, and tapping any thumbnail removes
                // that picture.
                if (position == pictures.size()) {
                    Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                    startActivityForResult(pick, REQUEST_PICTURE);
                } else {
                    // After a removal, the later pictures shift down one position, and the add
                    // cell returns if the count drops below three.
                    pictures.remove(position);
                    pictureAdapter.notifyDataSetChanged();
                }
            }
        });

        // Fills the type list when the server answers. Until then the dropdown has no rows.
        repository.getFeedbackTypes(new ResultCallback<FeedBackModel>() {
            @Override
            public void onResponse(FeedBackModel result, boolean isCache) {
                typeAdapter.setNewData(result.result);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_desc_select:
                // Toggles the type list between shown and hidden on each tap.
                binding.recyclerText.setVisibility(binding.recyclerText.getVisibility() == View.VISIBLE
                        ? View.GONE : View.VISIBLE);
                break;
            case R.id.btn_feedback_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // The selected type exists only as the selector's text, so this is the one place it can be
        // read from.
        String type = binding.tvDescSelect.getText().toString();
        // The text is trimmed, so feedback made only of whitespace counts as empty and is rejected
        // below.
        String opinion = binding.feedback.getText().toString().trim();
        if (TextUtils.isEmpty(type)) {
            showToastRes(R.string.feedback_type_hint);
            return;
        }
        if (TextUtils.isEmpty(opinion)) {
            showToastRes(R.string.feedback_text_hint);
            return;
        }
        // The indicator is hidden in both callbacks. The screen finishes only on success, so after
        // an error the inputs stay as they were and the user can submit again.
        showLoading();
        // The picture list may be empty; pictures are not required.
        repository.submitFeedback(type, opinion, pictures, new ResultCallback<StringResult>() {
            @Override
            public void onResponse(StringResult result, boolean isCache) {
                hideLoading();
                showToast(result.result);
                finish();
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                hideLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and answers that carry no content URI.
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            File picture = copyPicture(this, data.getData());
            // copyPicture returns null when the copy fails; nothing is added in that case.
            if (picture != null) {
                pictures.add(picture);
                pictureAdapter.notifyDataSetChanged();
            }
        }
    }

    /** A picked picture copied into the cache folder, as the upload needs a file; null if unreadable. */
    static File copyPicture(Context context, Uri uri) {
        // The file is named from the current time in milliseconds and placed under the app's cache
        // directory. The .jpg suffix is used whatever image type was picked.
        File file = new File(context.getCacheDir(), "picture-" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes both streams whether the copy succeeds or fails. Any
        // exception, including an unreadable URI, is logged and turns into a null result.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            Logger.e(e);
            return null;
        }
    }

    /**
     * One text row for each feedback-type string.
     */
    private static class TypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        TypeAdapter() {
            super(R.layout.item_feedback_type);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_feedback_type, item);
        }
    }

    /** The pictures attached, then an add cell while there is room. */
    private class PictureAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Adds one extra cell for adding while below the limit: 0 pictures give 1 cell, 2 give
            // 3, and 3 give exactly 3 with no add cell.
            return pictures.size() < MAX_PICTURES ? pictures.size() + 1 : pictures.size();
        }

        @Override
        public Object getItem(int position) {
            // The add cell has no backing file, so it returns null.
            return position < pictures.size() ? pictures.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when the grid supplies one, so both branches below must reset
            // the image and the add label.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_picture, parent, false);
            }
            boolean add = position == pictures.size();
            ImageView image = convertView.findViewById(R.id.iv_feedback_picture);
            if (add) {
                // Clears any thumbnail left over from a reused cell.
                image.setImageDrawable(null);
            } else {
                ImageLoader.load(image, pictures.get(position).getAbsolutePath());
            }
            convertView.findViewById(R.id.tv_feedback_add).setVisibility(add ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
