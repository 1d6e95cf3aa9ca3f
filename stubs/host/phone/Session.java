// Part of the stand-in for the phone (see Phone.java): one session of the README's start command. It
// launches the app and runs the user's commands, one a line, from the file named by the system property
// "phone.commands" or else from standard input, printing the screen after each.
package phone;

import android.graphics.BitmapFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Session {

    @BeforeClass
    public static void server() {
        System.out.println("server stand-in at " + Phone.startServer());
    }

    @Test
    public void run() throws Exception {
        // The native graphics runtime looks up its JNI class references (file descriptor, NIO buffers) at the first
        // decode of a file; when the app's background threads (Glide's, the gallery's) made first decodes at once, a
        // lookup failed and the runtime aborted the JVM (JniConstants: Class not found). A decode here, on the main
        // thread before the app starts, makes them once.
        File empty = File.createTempFile("decode", ".png");
        BitmapFactory.decodeFile(empty.getPath());
        empty.delete();
        Phone phone = new Phone().launch();
        System.out.print(phone.screen());
        String file = System.getProperty("phone.commands");
        BufferedReader in = new BufferedReader(file != null ? new FileReader(file) : new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            System.out.println("> " + line);
            try {
                if (!phone.run(line)) break;
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
        }
    }
}
