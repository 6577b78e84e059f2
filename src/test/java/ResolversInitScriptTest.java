/*
 * Checks that running the init script on the target/gradle-test folder puts exactly one file on
 * its classpath: the IDE's external-system-rt.jar at its /mnt/c path.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Collections;

import org.junit.Test;

public class ResolversInitScriptTest {
    @Test
    public void putsTheIdeJarAtItsMappedPathOnTheInitScriptClasspath() {
        assertEquals(Collections.singleton(new File("/mnt/c/Program Files/Android/Android Studio1/lib/external-system-rt.jar")),
                ResolversInitScriptRunner.run(new File("target/gradle-test")));
    }
}
