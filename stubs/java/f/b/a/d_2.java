// Stand-in for XXPermissions' default callback behaviour (not served by any registry).
package f.b.a;

import java.util.List;

public class d_2 {
    /** The callback's default denial handling: nothing to do (a() already reported the outcome). */
    public static void a(e_2 callback, List<String> denied, boolean never) {
    }
}
