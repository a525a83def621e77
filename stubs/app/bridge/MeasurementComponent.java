// Stand-in for the measurement SDK's component base: b and t check the calling thread and the
// component's state, which the stand-in's components always pass.
package app.bridge;

public abstract class MeasurementComponent {
    public final void b() {
    }

    public final void t() {
    }
}
