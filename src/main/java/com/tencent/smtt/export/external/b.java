/*
 * Builds a chain of dex class loaders over a list of code archives, then reaches into the loaded
 * code by reflection. The constructor first copies Boolean switches from a config map into static
 * fields, then creates one loader per path, each parented on the previous one, so the last loader
 * also sees classes from every earlier archive. On Android Q and later, each path's cached
 * optimized files are deleted when the app version or system build differs from values saved in
 * shared preferences. Callers then use the final loader through the lookup, invoke, construct and
 * field-setting helpers, which catch every Throwable.
 */
package com.tencent.smtt.export.external;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.belnofen.video.Strings;
import com.tencent.smtt.utils.p;

import dalvik.system.DexClassLoader;
import dalvik.system.VMStack;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class b {
   /**
    * Last loader built by the constructor; it stays null when the path array is empty, so every
    * helper below then lands in its catch block.
    */
   private DexClassLoader classLoader;

   static {
      Strings.decrypt("");
      Strings.decrypt("");
      Strings.decrypt("");
   }

   private static final String b_3 = Strings.decrypt("");
   private static final String c = Strings.decrypt("");
   private static final String d = Strings.decrypt("");
   /**
    * Filled by f(config): e turns on the path test in l(), f allows a.c on API 21 to 25, and h
    * widens the prefixes loader a handles itself.
    */
   private static boolean e = false;
   private static boolean f = false;
   static boolean g = true;
   private static boolean h = false;

   // Looks up matching classes in its own dex first and only then asks the parent.
   private static class a extends DexClassLoader {
      public a(String dexPath, String optimizedDir, String librarySearchPath, ClassLoader parent) {
         super(dexPath, optimizedDir, librarySearchPath, parent);
      }

      /**
       * For matching names the resolve flag is ignored, a class missing here with no parent yields
       * null, and a parent's ClassNotFoundException propagates; other names take the normal
       * parent-first route.
       */
      @Override
      protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
         if (className != null) {
            boolean matchPrefix = className.startsWith(Strings.decrypt(""));
            if (b.h) {
               matchPrefix = matchPrefix || className.startsWith(Strings.decrypt("")) || className.startsWith(Strings.decrypt(""));
            }

            Class loadedClass;
            if (matchPrefix) {
               loadedClass = this.findLoadedClass(className);
               if (loadedClass == null) {
                  try {
                     Strings.decrypt("");
                     String message = Strings.decrypt("") + className + Strings.decrypt("") + resolve + Strings.decrypt("");
                     loadedClass = this.findClass(className);
                  } catch (ClassNotFoundException e) {
                     // falls back to the parent loader below
                  }

                  if (loadedClass == null) {
                     ClassLoader parent = this.getParent();
                     if (parent != null) {
                        loadedClass = parent.loadClass(className);
                     }
                  }
               }

               return loadedClass;
            } else {
               return super.loadClass(className, resolve);
            }
         } else {
            return super.loadClass(className, resolve);
         }
      }
   }

   /**
    * nativeLibPath is passed on as the optimized-dex directory and installDir as the native
    * library path. Example: entries {A, B} give loader(A) parented on the caller's loader, then
    * loader(B) parented on loader(A).
    */
   public b(String installDir, Context context, String[] classPathEntries, String nativeLibPath, Map<String, Object> config) {
      f(config);
      ClassLoader parentLoader = VMStack.getCallingClassLoader();
      if (parentLoader == null) {
         parentLoader = context.getClassLoader();
      }

      Strings.decrypt("");
      String message = Strings.decrypt("") + parentLoader;

      for (int i = 0; i < classPathEntries.length; i++) {
         this.classLoader = (DexClassLoader) (parentLoader = this.b(classPathEntries[i], nativeLibPath, installDir, parentLoader, context));
      }

   }

   /**
    * Picks the loader in this order: child-first a when l(dexPath) matches, then a.c on API 21 to
    * 25 when switch f is on, otherwise a plain DexClassLoader.
    */
   private DexClassLoader b(String dexPath, String optimizedDexPath, String javaLibPath, ClassLoader parentLoader, Context context) {
      p lock = null;
      // Drops stale optimized dex files once the app version or system build has changed.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
         String prefVersionCodeKey = dexPath + Strings.decrypt("");
         String prefVersionNameKey = dexPath + Strings.decrypt("");
         String prefBuildIdKey = dexPath + Strings.decrypt("");
         SharedPreferences prefs = context.getSharedPreferences(Strings.decrypt(""), 0);
         File jarFile = new File(dexPath);
         File lockDir = new File(context.getDir(Strings.decrypt(""), 0), Strings.decrypt(""));

         try {
            // The defaults make a never-recorded path count as changed, so the first Q+ run clears
            // caches: stored -1 against a current versionCode of 42 mismatches, the files are
            // deleted and 42 is saved.
            int prefVersionCode = prefs.getInt(prefVersionCodeKey, -1);
            String prefVersionName = prefs.getString(prefVersionNameKey, "");
            String prefBuildId = prefs.getString(prefBuildIdKey, "");
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            int currentVersionCode = packageInfo.versionCode;
            String currentVersionName = packageInfo.versionName;
            String currentBuildId = Build.DISPLAY;
            String result = Strings.decrypt("") + prefVersionName + Strings.decrypt("") + currentVersionCode + Strings.decrypt("") + prefVersionName + Strings.decrypt("") + currentVersionName + Strings.decrypt("") + prefBuildId + Strings.decrypt("") + currentBuildId;
            if (currentVersionCode != prefVersionCode || !currentVersionName.equals(prefVersionName) || !currentBuildId.equals(prefBuildId)) {
               Strings.decrypt("");
               lock = new p(lockDir, jarFile.getName() + Strings.decrypt(""));
               // The values are read and compared again after c(), so a run arriving after another
               // run already saved the current values skips the deletion.
               lock.c();
               prefVersionCode = prefs.getInt(prefVersionCodeKey, -1);
               prefVersionName = prefs.getString(prefVersionNameKey, "");
               prefBuildId = prefs.getString(prefBuildIdKey, "");
               if (currentVersionCode != prefVersionCode || !currentVersionName.equals(prefVersionName) || !currentBuildId.equals(prefBuildId)) {
                  File cachedDexDir = new File(jarFile.getParent(), Strings.decrypt(""));
                  String baseName = e(jarFile.getName());
                  File cachedParentClassLoaderDir = new File(cachedDexDir, jarFile.getName() + Strings.decrypt(""));
                  File cachedSystemClassLoaderDir = new File(cachedDexDir, jarFile.getName() + Strings.decrypt(""));
                  File cachedDexFilesDir = new File(cachedDexDir, Strings.decrypt(""));
                  File cachedOdexFilePath = new File(cachedDexFilesDir, baseName + Strings.decrypt(""));
                  File cachedOatFilePath = new File(cachedDexFilesDir, baseName + Strings.decrypt(""));
                  // Missing paths are skipped by c(); if anything here throws, the catch below
                  // skips the save, so the next load repeats the check.
                  c(cachedParentClassLoaderDir);
                  c(cachedSystemClassLoaderDir);
                  c(cachedOdexFilePath);
                  c(cachedOatFilePath);
                  String deletedFiles = Strings.decrypt("") + cachedParentClassLoaderDir + cachedSystemClassLoaderDir + cachedOdexFilePath + cachedOatFilePath;
                  SharedPreferences.Editor edit = prefs.edit();
                  edit.putString(prefVersionNameKey, currentVersionName);
                  edit.putInt(prefVersionCodeKey, currentVersionCode);
                  edit.putString(prefBuildIdKey, currentBuildId);
                  edit.commit();
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            if (lock != null) {
               // Runs on success and failure, but only when the first comparison found a change
               // and the p object was created.
               lock.f();
            }
         }
      }

      Strings.decrypt("");
      String loadMessage = Strings.decrypt("") + dexPath;
      DexClassLoader loader;
      if (this.l(dexPath)) {
         loader = new a(dexPath, optimizedDexPath, javaLibPath, parentLoader);
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && f) {
         Strings.decrypt("");
         Strings.decrypt("");

         try {
            loader = com.tencent.smtt.export.external.a.c(dexPath, optimizedDexPath, javaLibPath, parentLoader, context);
         } catch (Throwable e) {
            Strings.decrypt("");
            String errorMessage = Strings.decrypt("") + e;
            Strings.decrypt("");
            Strings.decrypt("");
            loader = new DexClassLoader(dexPath, optimizedDexPath, javaLibPath, parentLoader);
         }
      } else {
         Strings.decrypt("");
         Strings.decrypt("");
         loader = new DexClassLoader(dexPath, optimizedDexPath, javaLibPath, parentLoader);
      }

      Strings.decrypt("");
      String resultMessage = Strings.decrypt("") + loader;
      return loader;
   }

   /**
    * Deletes depth-first, because File.delete fails on a non-empty directory; null or missing
    * paths are ignored and delete results are not checked.
    */
   public static void c(File path) {
      if (path != null && path.exists()) {
         if (path.isFile()) {
            path.delete();
            return;
         }

         File[] files = path.listFiles();
         if (files == null) {
            return;
         }

         for (int i = 0; i < files.length; i++) {
            c(files[i]);
         }

         path.delete();
      }

   }

   /**
    * Strips the last extension: "core.jar" gives "core", "a.b.dex" gives "a.b", ".odex" gives "",
    * and null, empty or dot-free names come back unchanged.
    */
   public static String e(String fileName) {
      if (fileName != null && fileName.length() > 0) {
         int dotPos = fileName.lastIndexOf('.');
         if (dotPos > -1 && dotPos < fileName.length()) {
            return fileName.substring(0, dotPos);
         }
      }

      return fileName;
   }

   /**
    * A missing key or a non-Boolean value leaves the field unchanged; the fields are static, so
    * values carry over to later instances.
    */
   public static void f(Map<String, Object> config) {
      String configMessage = Strings.decrypt("") + config;
      if (config == null) {
         return;
      } else {
         try {
            Object value = config.get(Strings.decrypt(""));
            if (value instanceof Boolean) {
               e = (Boolean)value;
            }

            value = config.get(Strings.decrypt(""));
            if (value instanceof Boolean) {
               f = (Boolean)value;
            }

            value = config.get(Strings.decrypt(""));
            if (value instanceof Boolean) {
               g = (Boolean)value;
            }

            value = config.get(Strings.decrypt(""));
            if (value instanceof Boolean) {
               h = (Boolean)value;
            }
         } catch (Throwable t) {
            t.printStackTrace();
         }

      }
   }

   /**
    * False whenever switch e is off; otherwise true when the path contains either constant c or d.
    */
   private boolean l(String dexPath) {
      if (!e) {
         return false;
      } else {
         return dexPath.contains(c) || dexPath.contains(d);
      }
   }

   public DexClassLoader d() {
      return this.classLoader;
   }

   /**
    * Calls a public, possibly inherited, method on target, or a static one when target is null.
    * Every failure, including an exception thrown by the method itself, yields null,
    * indistinguishable from a method returning null.
    */
   public Object g(Object target, String className, String methodName, Class<?>[] paramTypes, Object... args) {
      try {
         Class targetClass = this.classLoader.loadClass(className);
         Method method = targetClass.getMethod(methodName, paramTypes);
         method.setAccessible(true);
         return method.invoke(target, args);
      } catch (Throwable e) {
         String message = Strings.decrypt("") + className + Strings.decrypt("") + methodName + Strings.decrypt("");
         return null;
      }
   }

   /**
    * Static variant of g; for one method name, matched case-insensitively, the caught Throwable
    * itself is returned instead of null, so callers must check the result's type.
    */
   public Object h(String className, String methodName, Class<?>[] paramTypes, Object... args) {
      try {
         Class targetClass = this.classLoader.loadClass(className);
         Method method = targetClass.getMethod(methodName, paramTypes);
         method.setAccessible(true);
         return method.invoke(null, args);
      } catch (Throwable e) {
         if (methodName != null && methodName.equalsIgnoreCase(Strings.decrypt(""))) {
            String message = Strings.decrypt("") + className + Strings.decrypt("") + methodName + Strings.decrypt("");
            return e;
         } else {
            String message = Strings.decrypt("") + className + Strings.decrypt("") + methodName + Strings.decrypt("");
            return null;
         }
      }
   }

   public Class<?> i(String className) {
      try {
         return this.classLoader.loadClass(className);
      } catch (Throwable e) {
         String message = Strings.decrypt("") + className + Strings.decrypt("");
         return null;
      }
   }

   /**
    * Only public constructors are found; for one class name the Throwable is returned instead of
    * null.
    */
   public Object j(String className, Class<?>[] paramTypes, Object... args) {
      try {
         Class targetClass = this.classLoader.loadClass(className);
         Constructor constructor = targetClass.getConstructor(paramTypes);
         return constructor.newInstance(args);
      } catch (Throwable e) {
         if (Strings.decrypt("").equalsIgnoreCase(className)) {
            String message = Strings.decrypt("") + className + Strings.decrypt("");
            return e;
         } else {
            String message = Strings.decrypt("") + className + Strings.decrypt("");
            return null;
         }
      }
   }

   /**
    * The null receiver means only public static fields can be set; failures are dropped.
    */
   public void k(String className, String fieldName, Object value) {
      try {
         Class targetClass = this.classLoader.loadClass(className);
         Field field = targetClass.getField(fieldName);
         field.setAccessible(true);
         field.set(null, value);
      } catch (Throwable e) {
         String message = Strings.decrypt("") + className + Strings.decrypt("") + fieldName + Strings.decrypt("");
      }
   }
}
