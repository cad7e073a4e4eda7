// Stand-in for android.support.v7.app.ActionBarActivity, which appcompat-v7 dropped after 25.x.
package android.support.v7.app;

/**
 * The old name of AppCompatActivity, kept as a plain subclass of it.
 */
public class ActionBarActivity extends AppCompatActivity {
}
