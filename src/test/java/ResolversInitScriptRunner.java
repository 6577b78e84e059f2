// Does Gradle's part: its script runner, which loads the init script, gives it its services and runs it.
import java.io.File;
import java.util.Set;

import org.gradle.api.initialization.dsl.ScriptHandler;
import org.gradle.api.internal.GradleInternal;
import org.gradle.api.internal.initialization.ScriptHandlerFactory;
import org.gradle.groovy.scripts.ScriptSource;
import org.gradle.groovy.scripts.TextResourceScriptSource;
import org.gradle.internal.logging.LoggingManagerInternal;
import org.gradle.internal.resource.TextFileResourceLoader;
import org.gradle.internal.service.DefaultServiceRegistry;
import org.gradle.internal.service.ServiceRegistry;
import org.gradle.testfixtures.ProjectBuilder;

public class ResolversInitScriptRunner {
    /**
     * Builds a throwaway project rooted at folder, which must hold resolvers.gradle, and returns
     * the files that the script's classpath configuration resolves to.
     */
    public static Set<File> run(File folder) {
        GradleInternal gradle = (GradleInternal) ProjectBuilder.builder().withProjectDir(folder).build().getGradle();
        ServiceRegistry gradleServices = gradle.getServices();
        // Reads resolvers.gradle through Gradle's own resource loader; the resulting source is
        // shared by the handler and the script.
        ScriptSource source = new TextResourceScriptSource(gradleServices.get(TextFileResourceLoader.class)
                .loadFile("initialization script", new File(folder, "resolvers.gradle")));
        // The handler owns the classpath configuration the script fills, and it is kept so its
        // files can be read after the run.
        ScriptHandler handler = gradleServices.get(ScriptHandlerFactory.class).create(source, gradle.getClassLoaderScope());
        // This child registry falls back to Gradle's services but adds this script handler and a
        // fresh logging manager on top.
        DefaultServiceRegistry services = new DefaultServiceRegistry(gradleServices);
        services.add(ScriptHandler.class, handler);
        services.add(LoggingManagerInternal.class, gradleServices.getFactory(LoggingManagerInternal.class).create());

        ResolversInitScript script = new ResolversInitScript();
        script.setScriptSource(source);
        // The source must be set and init called before run, so that the script runs against this
        // Gradle instance and registry.
        script.init(gradle, services);
        script.run();
        // Reading getFiles resolves the configuration at this point, after the script has declared
        // its classpath.
        return handler.getConfigurations().getByName(ScriptHandler.CLASSPATH_CONFIGURATION).getFiles();
    }

    public static void main(String[] args) {
        // Prints each resolved file, for a manual check against target/gradle.
        for (File file : run(new File("target/gradle"))) {
            System.out.println(file);
        }
    }
}
