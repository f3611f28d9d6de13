// The start command (README): starts the server stand-in, starts MainActivity under Robolectric,
// waits for the home list and prints what the screen shows. Run on its own:
// mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
package appserver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvonex.beefrecipes.MainActivity;
import com.melvonex.beefrecipes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class StartApp {
    // Lets the app's background work run in real time and its main-thread work after it.
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void start() throws Exception {
        AppServer server = AppServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Toolbar: " + activity.toolbar.getTitle());
        System.out.println("Slider: " + texts(activity.findViewById(R.id.listtop)));
        System.out.println("Top buttons: " + texts(((View) activity.findViewById(R.id.topbutton1)).getParent()));
        System.out.println(texts(activity.findViewById(R.id.linrow3)) + ": " + texts(activity.findViewById(R.id.personal_view)));
        for (int i = 1; i < list.getChildCount(); i++) {
            System.out.println("Row " + i + ": " + texts(list.getChildAt(i)));
        }
        server.stop();
    }

    private static String texts(Object view) {
        if (((View) view).getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().replace('\n', ' ');
        }
        StringBuilder shown = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                shown.append(shown.length() > 0 && !text.isEmpty() ? " | " : "").append(text);
            }
        }
        return shown.toString();
    }
}
