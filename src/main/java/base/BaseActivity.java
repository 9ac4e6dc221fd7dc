package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity base of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {
}
