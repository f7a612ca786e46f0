/*
 * Holds a value that the factory creates from the caller's argument on the first get; later calls
 * return it without running the factory again.
 */
package app.data.db;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public class LazyValue<T, A> {
   /**
    * Volatile so that the unlocked read sees a fully published value; null means the value has not
    * been created yet.
    */
   public volatile T value;
   public Function1<? super A, ? extends T> valueFactory;

   public LazyValue(Function1<? super A, ? extends T> creator) {
      Intrinsics.checkNotNullParameter(creator, "creator");
      this.valueFactory = creator;
   }

   public final T get(A argument) {
      T current = this.value;
      if (current != null) {
         return current;
      }

      T created;
      // Double-checked so the factory runs at most once
      synchronized (this) {
         created = this.value;
         if (created == null) {
            Function1<? super A, ? extends T> factory = this.valueFactory;
            Intrinsics.checkNotNull(factory);
            created = factory.invoke(argument);
            this.value = created;
            // The factory is dropped once it has been used, which releases anything it captured.
            this.valueFactory = null;
         }
      }
      return created;
   }
}
