/*
 * Dialog for picking an instrument: one list shows categories and the other shows the instruments
 * of the chosen category, both read from the instrument.json asset. onCreate sizes the window,
 * then builds adapters, wires listeners, loads the JSON and fills the lists. That order matters:
 * the listeners need the adapters, and setData needs the loaded categories. Choosing an instrument
 * reports its index, and reset restores the first category and reports 0.
 */
package com.hello.music.ui.practice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hello.music.databinding.DialogInstrumentBinding;
import com.hello.music.ui.practice.adapter.InstrumentAdapter;
import com.hello.music.ui.practice.adapter.InstrumentCategoryAdapter;
import com.hello.music.ui.practice.entity.Instrument;
import com.hello.music.ui.practice.entity.InstrumentCategory;
import com.hello.music.utils.UIUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class InstrumentDialog extends Dialog {

    private DialogInstrumentBinding binding;

    private List<InstrumentCategory> categories;

    private InstrumentCategoryAdapter categoryAdapter;
    private InstrumentAdapter instrumentAdapter;

    private OnSelectedListener listener;

    public InstrumentDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires requestWindowFeature to run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        binding = DialogInstrumentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is 60% of the window height from UIUtil, so 2000 px gives 1200 px. The width
        // fills the screen minus 24 dp of decor padding on each side.
        lp.height = (int) (UIUtil.getWindowHeight(getContext()) * 0.6);
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int padding = UIUtil.dp2px(getContext(), 24);
        window.getDecorView().setPadding(padding, 0, padding, 0);

        initViews();
        initListener();
        initData();
        setData();
    }

    private void initViews() {
        categoryAdapter = new InstrumentCategoryAdapter();
        binding.categoryRv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.categoryRv.setAdapter(categoryAdapter);

        instrumentAdapter = new InstrumentAdapter();
        binding.itemRv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.itemRv.setAdapter(instrumentAdapter);
    }

    private void initListener() {
        binding.closeView.setOnClickListener(v -> onBackPressed());

        // Clears the selection in both adapters, shows the first category's instruments again and
        // tells the listener index 0.
        binding.resetView.setOnClickListener(v -> {
            categoryAdapter.reset();
            instrumentAdapter.reset();
            setData();
            if (listener != null) {
                listener.onSelected(0);
            }
        });

        // Marks the tapped category and redraws every row so the old highlight clears, then swaps
        // the instrument list to that category's list.
        categoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            InstrumentCategory category = categoryAdapter.getItem(position);
            categoryAdapter.setSelectedCategory(category.category);
            categoryAdapter.notifyDataSetChanged();

            instrumentAdapter.setNewInstance(category.list);
        });

        instrumentAdapter.setOnItemClickListener((adapter, view, position) -> {
            Instrument instrument = instrumentAdapter.getItem(position);
            // The selection is stored and reported by instrument.index, not by row position.
            instrumentAdapter.setSelectedIndex(instrument.index);
            instrumentAdapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onSelected(instrument.index);
            }
        });
    }

    private void initData() {
        categories = loadInstrumentData();
    }

    /**
     * Shows nothing when the asset could not be read or holds no categories; otherwise the first
     * category's instruments are shown at the start.
     */
    private void setData() {
        if (categories == null || categories.isEmpty()) {
            return;
        }
        categoryAdapter.setNewInstance(categories);
        InstrumentCategory category = categories.get(0);
        instrumentAdapter.setNewInstance(category.list);
    }

    /**
     * Joins the asset's lines into one string, which drops line breaks; that is harmless because
     * they are only whitespace in JSON. The string is parsed as a list of InstrumentCategory
     * through a TypeToken, because the generic type is erased at runtime. An IOException yields
     * null, which setData tolerates.
     */
    private List<InstrumentCategory> loadInstrumentData() {
        try {
            InputStream inputStream = getContext().getAssets().open("instrument.json");
            InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(reader);
            StringBuilder builder = new StringBuilder();
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            bufferedReader.close();
            reader.close();

            return new Gson().fromJson(builder.toString(), new TypeToken<List<InstrumentCategory>>(){}.getType());
        }
        catch (IOException e) {
            return null;
        }
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectedListener {

        void onSelected(int index);
    }

}
