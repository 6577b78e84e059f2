/*
 * An init script whose run() makes the dynamic call "initscript" on itself, passing a closure
 * object that has this script as both owner and this-object. Groovy call sites come from an array
 * that is built lazily, passed through Gradle's instrumentation, and cached behind a static soft
 * reference. The static meta class is cached per class in staticClassInfo. mapPath rewrites
 * drive-letter paths into a /mnt/ form except where the file separator is a backslash.
 */
import groovy.lang.MetaClass;

import java.io.File;
import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.initialization.InitScript;
import org.gradle.internal.UncheckedException;
import org.gradle.internal.classpath.Instrumented;
import org.gradle.internal.scripts.ScriptOrigin;

public class ResolversInitScript extends InitScript implements ScriptOrigin {
    private static final String originalClassName = "_BuildScript_";
    private static final String contentHash = "a973ea50a0961226625fff74a2923236";
    private static ClassInfo staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference callSiteArrayRef;

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return contentHash;
    }

    public ResolversInitScript() {
        super();
        // Builds the call-site cache up front, so run() normally finds it ready.
        callSiteArray();
    }

    public Object run() {
        CallSite[] sites = callSiteArray();
        try {
            // sites[0] is bound to "initscript" by fillCallSiteNames, so the two indexes must stay
            // in step.
            return sites[0].callCurrent(this, new ResolversInitScriptRunClosure1(this, this));
        } catch (Throwable t) {
            // Rethrows checked throwables unchecked, so run() needs no throws clause.
            throw UncheckedException.throwAsUncheckedException(t);
        }
    }

    /**
     * With a '/' separator, "C:/x/y" becomes "/mnt/c/x/y": the drive letter is lowercased and the
     * first two characters are dropped. Inputs shorter than two characters throw.
     */
    public String mapPath(String path) {
        if (File.separatorChar == '\\') {
            return path;
        }
        return "/mnt/" + Character.toLowerCase(path.charAt(0)) + path.substring(2);
    }

    protected MetaClass getStaticMetaClass() {
        // Subclasses get their meta class from initMetaClass, and only this exact class uses the
        // cached ClassInfo.
        if (this.getClass() != ResolversInitScript.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = staticClassInfo;
            if (info == null) {
                info = staticClassInfo = ClassInfo.getClassInfo(this.getClass());
            }
            return info.getMetaClass();
        }
    }

    private static void fillCallSiteNames(String[] names) {
        names[0] = "initscript";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[1];
        fillCallSiteNames(names);
        return new CallSiteArray(ResolversInitScript.class, names);
    }

    // Call sites are cached softly and rebuilt once collected
    private static CallSite[] callSiteArray() {
        CallSiteArray array;
        if (callSiteArrayRef == null || (array = (CallSiteArray) callSiteArrayRef.get()) == null) {
            array = instrumentedCallSiteArray();
            callSiteArrayRef = new SoftReference(array);
        }

        return array.array;
    }

    private static CallSiteArray instrumentedCallSiteArray() {
        CallSiteArray array = createCallSiteArray();
        Instrumented.groovyCallSites(array);
        return array;
    }
}
