package com.norlero.pdf.converter.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norlero.pdf.converter.R;
import com.norlero.pdf.converter.utilities.AppPref;

/**
 * Terms screen shown on the first run: "agree and continue" stores the acceptance and opens the
 * main screen.
 */
public class ImgPdfDisclosure extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_disclosure);
        findViewById(R.id.agreeAndContinue).setOnClickListener(v -> {
            AppPref.setIsTermsAccept(this, true);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }
}
