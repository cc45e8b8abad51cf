/*
 * Stand-in for MVVMHabit's BaseViewModel (not served by any registry here): the ViewModel every
 * screen is typed with; it holds the Application like an AndroidViewModel.
 */
package me.goldze.mvvmhabit.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class BaseViewModel extends AndroidViewModel {
    public BaseViewModel(@NonNull Application application) {
        super(application);
    }
}
