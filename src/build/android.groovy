// Build step run by Maven in the initialize phase. Maven leaves AARs off the classpath, so each
// resolved AAR is unpacked under target/aar and its artifact points at its classes.jar. The
// runtime's widgets AAR comes from the npm package @nativescript/core. aapt then makes R for the
// app and for the libraries whose resources run with it, and the resource APK that Robolectric loads.
import java.util.zip.ZipFile
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir
def target = new File(project.build.directory)
def run = { List cmd, File dir ->
    def p = new ProcessBuilder(cmd*.toString()).directory(dir).inheritIO().start()
    if (p.waitFor() != 0) throw new IllegalStateException("failed: ${cmd.join(' ')}")
}
def unzip = { File zip, File dir ->
    if (!dir.exists()) new ZipFile(zip).withCloseable { z ->
        z.entries().findAll { !it.directory }.each { e ->
            def out = new File(dir, e.name)
            out.parentFile.mkdirs()
            out.bytes = z.getInputStream(e).bytes
        }
    }
    dir
}
def jar = new DefaultArtifactHandler('jar')
jar.addedToClasspath = true

// 9.0.20 is the newest release whose image.Worker.OnImageLoadedListener is the one the proxy implements.
def nativescript = '9.0.20'
def npm = new File(target, 'npm')
def widgetsAar = new File(npm, 'package/platforms/android/widgets-release.aar')
if (!widgetsAar.exists()) {
    npm.mkdirs()
    run(['npm', 'pack', '--silent', "@nativescript/core@$nativescript"], npm)
    run(['tar', '-xzf', "nativescript-core-${nativescript}.tgz", 'package/platforms/android/widgets-release.aar'], npm)
}
def widgets = new DefaultArtifact('org.nativescript', 'widgets', nativescript, 'compile', 'aar', null, jar)
widgets.file = widgetsAar

// Libraries whose R classes the widgets use at run time, and so whose resources go in the APK.
def resourcePackages = ['glance-appwidget': 'androidx.glance.appwidget', 'glance': 'androidx.glance',
                        'startup-runtime': 'androidx.startup', 'work-runtime': 'androidx.work']
def resDirs = []
def artifacts = new LinkedHashSet(project.artifacts)
artifacts << widgets
artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = unzip(a.file, new File(target, "aar/${a.artifactId}"))
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = jar
    if (resourcePackages.containsKey(a.artifactId)) {
        // aapt 1 knows no API 31+ names and wants <item type="id"> for ids: adapt a copy.
        def res = new File(target, "res/${a.artifactId}")
        new File(dir, 'res').eachFileRecurse(groovy.io.FileType.FILES) { f ->
            def out = new File(res, f.path.substring(dir.path.length() + 5))
            out.parentFile.mkdirs()
            out.bytes = !f.name.endsWith('.xml') ? f.bytes : f.readLines('UTF-8')
                .findAll { !(it =~ /lStar|clipToOutline|@android:(color|dimen)\/system_/) }
                .collect { it.replace('<id name=', '<item type="id" name=') }.join('\n').getBytes('UTF-8')
        }
        resDirs << res
    }
}
project.resolvedArtifacts = artifacts

def manifest = new File(base, 'src/main/AndroidManifest.xml')
def apk = new File(target, 'resources.ap_')
def gen = new File(target, 'generated-sources/r')
gen.mkdirs()
run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-S', new File(base, 'src/main/res')] +
    resDirs.collectMany { ['-S', it] } +
    ['-I', '/usr/share/android-framework-res/framework-res.apk', '-J', gen, '-F', apk,
     '--extra-packages', resourcePackages.values().join(':')], base)
project.addCompileSourceRoot(gen.path)
project.addCompileSourceRoot(new File(base, 'stubs').path)

def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=${manifest}\nandroid_resource_apk=${apk}\nandroid_custom_package=com.garrerix.weather\n"
