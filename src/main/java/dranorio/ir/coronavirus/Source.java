/*
 * Shows a screen built solely from the activity_source layout, with no logic beyond inflating it.
 */
package dranorio.ir.coronavirus;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Source extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_source);
    }
}
