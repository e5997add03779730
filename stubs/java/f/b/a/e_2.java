// Stand-in for XXPermissions' result callback (not served by any registry).
package f.b.a;

import java.util.List;

public interface e_2 {
    /** Always called once the request is over; all = every requested permission was granted. */
    void a(List<String> granted, boolean all);

    /** Called after a() when something was denied; never = a denial is permanent. */
    void b(List<String> denied, boolean never);
}
