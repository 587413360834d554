/*
 * Wraps one ActivityResultLauncher whose registered callback forwards each result to the handler
 * stored by the latest launch. Register it before the activity starts, then call launch with an
 * input and a handler, and the result reaches that handler.
 */
package com.norlero.pdf.converter.utilities;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

/**
 * An activity result launcher that takes its callback at launch time, so one registration (made as
 * a field initializer, before the activity starts) serves every launch.
 */
public class BetterActivityResult<Input, Result> {
    private final ActivityResultLauncher<Input> launcher;
    /**
     * Replaced on each launch, so a result arriving after a newer launch goes to the newer
     * handler.
     */
    private OnActivityResult<Result> onActivityResult;

    private BetterActivityResult(ActivityResultCaller caller, ActivityResultContract<Input, Result> contract) {
        // The null check drops a result that comes before any launch has stored a handler.
        launcher = caller.registerForActivityResult(contract, result -> {
            if (onActivityResult != null) {
                onActivityResult.onActivityResult(result);
            }
        });
    }

    public static BetterActivityResult<Intent, ActivityResult> registerActivityForResult(AppCompatActivity caller) {
        return new BetterActivityResult<>(caller, new ActivityResultContracts.StartActivityForResult());
    }

    public void launch(Input input, OnActivityResult<Result> onActivityResult) {
        this.onActivityResult = onActivityResult;
        launcher.launch(input);
    }

    public interface OnActivityResult<O> {
        void onActivityResult(O result);
    }
}
