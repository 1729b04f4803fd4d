package f.industries.fakemessages.WhatsappManager.Sta.Manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import f.industries.fakemessages.R;
import f.industries.fakemessages.Utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Lets the user type a text status. On send the text is drawn centred on a coloured, screen-sized
 * image saved in the images dir, and that file's path is returned under "txtStatus". Back returns
 * nothing.
 */
public class TxtStaActivity extends AppCompatActivity {
    EditText txtStaInput;

    /**
     * Draws the typed text into a new image file. Any failure is only logged, and the screen stays
     * open.
     */
    public void saveTextStatus() {
        String text = txtStaInput.getText().toString();
        if (text.trim().isEmpty()) return;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        int padding = width / 10;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(ContextCompat.getColor(this, R.color.txt_sta_bg));

        // Lines wrap inside the padding, and the block is centred vertically.
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(txtStaInput.getTextSize());
        StaticLayout textLayout = new StaticLayout(text, paint, width - 2 * padding, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        canvas.translate(padding, (height - textLayout.getHeight()) / 2f);
        textLayout.draw(canvas);

        try {
            File imgFile = new File(AppUtils.getImagesDir(this), "txt_" + System.currentTimeMillis() + ".png");
            FileOutputStream fos = new FileOutputStream(imgFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();

            // Callers read the path back with Uri.parse(..).getPath() and store it without copying.
            Intent result = new Intent();
            result.putExtra("txtStatus", imgFile.getAbsolutePath());
            setResult(Activity.RESULT_OK, result);
            finish();
        } catch (Exception e) {
            Log.d("IMG", "Exception Save IMG: " + e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_txt_sta);

        txtStaInput = (EditText) findViewById(R.id.txtStaInput);

        FloatingActionButton btnSend = (FloatingActionButton) findViewById(R.id.btnSendTxtSta);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveTextStatus();
            }
        });
    }
}
