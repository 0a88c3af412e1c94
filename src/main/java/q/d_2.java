/*
 * Builds a new y_2 on each get(). The three fixed providers set in the first constructor and the
 * first injected provider are resolved, and their values are cast and passed to y_2 together with
 * the second injected provider, which is not resolved. The second constructor instead stores a
 * service, a callback and a component name, leaving B null.
 */
package q;

import android.content.ComponentName;

import javax.inject.Provider;

import app.events.db.e0_2;
import app.events.db.e_2;
import app.events.db.i_2;
import app.events.db.y_2;

public final class d_2 implements l4.b_2 {
  public final Object x;
  public final Object y;
  public final Object z;
  public final Object A;
  public final Object B;

  public d_2(Provider provider, Provider provider2) {
    s4.b_2 first = s4.b_2.a_2.a;
    s4.c_2 second = s4.c_2.a_2.a;
    i_2 third = i_2.a_2.a;
    this.x = first;
    this.y = second;
    this.z = third;
    this.A = provider;
    this.B = provider2;
  }

  @Override
  public final Object get() {
    s4.a_2 codec = (s4.a_2) ((Provider) x).get();
    s4.a_2 codecWithMetrics = (s4.a_2) ((Provider) y).get();

    Object serviceFactory = ((Provider) z).get();
    Object serviceListener = ((Provider) A).get();
    Provider eventStoreProvider = (Provider) B;

    return new y_2(
            codec,
            codecWithMetrics,
            (e_2) serviceFactory,
            (e0_2) serviceListener,
            eventStoreProvider);
  }

  public d_2(b.b_2 service, a_2 callback, ComponentName name) {
    this.x = new Object();
    this.y = service;
    this.z = callback;
    this.A = name;
    this.B = null;
  }
}
