package com.hello.music.ui.main.activity;

import android.os.Bundle;

import com.hello.music.R;
import com.hello.music.databinding.ActivityChooseInstrumentBinding;
import com.hello.music.ui.main.entity.ChooseInstrument;

import org.greenrobot.eventbus.EventBus;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * The instrument picker that MainActivity.toChooseInstrument opens with the current "instrument".
 * A tap on piano (1) or drum kit (2) posts the choice as a sticky ChooseInstrument, which
 * MainActivity receives when it comes back, and closes the picker.
 */
public class ChooseInstrumentActivity extends BaseActivity<ActivityChooseInstrumentBinding, BaseViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_choose_instrument;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initData() {
        super.initData();
        // MainActivity sends 0 before any choice, when the home shows the piano; so, as the home's
        // label does, anything but 2 counts as the piano.
        boolean drumKit = getIntent().getIntExtra("instrument", 1) == 2;
        binding.piano.setSelected(!drumKit);
        binding.drumKit.setSelected(drumKit);
        binding.piano.setOnClickListener(v -> choose(1));
        binding.drumKit.setOnClickListener(v -> choose(2));
        binding.ivBack.setOnClickListener(v -> finish());
    }

    private void choose(int instrument) {
        EventBus.getDefault().postSticky(new ChooseInstrument(instrument));
        finish();
    }
}
