package app.lifecycle;

import N2.v_2;

import Q2.o_2;
import Q2.p_2;
import Q2.q_2;

import app.gson.UrlAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Holds one instance built once when the class loads, with UrlAdapter registered for f4.b_2
 * values.
 */
public final class GsonProvider {
    public static final N2.j_2 gson;
    static {
        N2.j_2 instance;
        N2.k_2 builder = new N2.k_2();
        UrlAdapter urlAdapter = new UrlAdapter();
        // The adapter is registered once for each interface it implements. These checks decide
        // which entries are added.
        if ((Object) urlAdapter instanceof N2.l_2) {
            builder.d.put(f4.b_2.class, (N2.l_2) (Object) urlAdapter);
        }
        ArrayList factories = builder.e;
        TypeToken typeToken = new TypeToken<>(f4.b_2.class);
        Class rawType = typeToken.a;
        boolean matchRawType = typeToken.b == rawType;
        factories.add(new Q2.m_2.b_2(urlAdapter, typeToken, matchRawType));
        if ((Object) urlAdapter instanceof v_2) {
             TypeToken adapterToken = new TypeToken<>(f4.b_2.class);
            v_2 typedAdapter = (v_2) (Object) urlAdapter;
            q_2 defaultFactory = o_2.a;
            factories.add(new p_2(adapterToken, typedAdapter));
        }
        // The builder is read only after every registration above; entries added later would not
        // reach this instance.
        instance = builder.a();
        gson = instance;
    }
}
