/*
 * Searches the public methods of Throwable once, at class initialization, for addSuppressed taking
 * exactly one Throwable parameter, and publishes the first match in a static field left null when
 * none exists.
 */
package exceptions;

import java.lang.reflect.Method;

import app.util.GpsUtils;

public abstract class ThrowableMethods {      
   public static final Method addSuppressedMethod; // Throwable.addSuppressed(Throwable), or null if missing

   static {        
      Method[] throwableMethods = Throwable.class.getMethods();
      GpsUtils.checkExpressionNotNull(throwableMethods, "throwableMethods");

      Method found = null;
      for (Method method : throwableMethods) {
         boolean matches = false;
         if (GpsUtils.objectsEqual(method.getName(), "addSuppressed")) {
            Class[] parameterTypes = method.getParameterTypes();
            GpsUtils.checkExpressionNotNull(parameterTypes, "it.parameterTypes");
            // A method with zero or several parameters yields null here, which never equals
            // Throwable.class, so only the one-argument overload can match.
            Object singleType = parameterTypes.length == 1 ? parameterTypes[0] : null;
            matches = GpsUtils.objectsEqual(singleType, Throwable.class);
         }
         if (matches) {
            found = method;
            break;
         }
      }
      addSuppressedMethod = found;

      // getSuppressed is looked up, but the result is not kept
      int i = 0;
      for (; i < throwableMethods.length && !GpsUtils.objectsEqual(throwableMethods[i].getName(), "getSuppressed"); i++) {}
   }
}
