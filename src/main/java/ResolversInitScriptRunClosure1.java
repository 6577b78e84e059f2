import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.transform.Generated;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.internal.classpath.Instrumented;
import org.gradle.internal.scripts.ScriptOrigin;

public final class ResolversInitScriptRunClosure1 extends Closure implements GeneratedClosure, ScriptOrigin {
    private static final String originalClassName = "_BuildScript_$_run_closure1";
    private static final String contentHash = "01ac23b8910601e7604df7f87bf12d60";
    private static ClassInfo staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference callSiteArrayRef;

    public String getOriginalClassName() {
        return originalClassName;
    }

    public String getContentHash() {
        return contentHash;
    }

    public ResolversInitScriptRunClosure1(Object owner, Object thisObject) {
        super(owner, thisObject);
        callSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] sites = callSiteArray();
        return sites[0].callCurrent(this, new ResolversInitScriptRunClosure1Closure2(this, this.getThisObject()));
    }

    @Generated
    public Object doCall() throws Throwable {
        callSiteArray();
        return this.doCall(null);
    }

    protected MetaClass getStaticMetaClass() {
        if (this.getClass() != ResolversInitScriptRunClosure1.class) {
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
        names[0] = "dependencies";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] names = new String[1];
        fillCallSiteNames(names);
        return new CallSiteArray(ResolversInitScriptRunClosure1.class, names);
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
