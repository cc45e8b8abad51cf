package com.hello.music.app;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.hello.music.ui.login.LoginViewModel;

/**
 * Makes the screens' own ViewModels, each with the Application.
 */
public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final Application application;

    private AppViewModelFactory(Application application) {
        this.application = application;
    }

    /** A factory for this Application; it holds nothing else, so each call may make a new one. */
    public static AppViewModelFactory getInstance(Application application) {
        return new AppViewModelFactory(application);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (modelClass.isAssignableFrom(LoginViewModel.class)) {
            return (T) new LoginViewModel(application);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
