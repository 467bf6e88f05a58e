/**
 * Proportional control: getU1 returns R0 times (W − Y), clamped to [min_u, max_u]; for example R0
 * = 2, W = 50, Y = 20 gives 60. setR0 publishes the gain as "P_R0", and Reset zeroes it.
 */
class PController extends AbstractController
// proportional (persistent)
{
    float m_fR0=0;
    //
    public void addPLCdata() {
        m_PLCParams.put("P_R0", String.valueOf(m_fR0));
    }

    @Override
    public void Reset() {
        m_fR0=0;
        // ... and the parents too
        super.Reset();
    }

    public void setR0(float R0){
        m_fR0=R0;
        addPLCdata();
    }
    // u=r0*e
    public float getU1() {
        float u;
        u=m_fR0*(m_fW-m_fY);
        u=u<min_u?min_u:u>max_u?max_u:u;
        return u;
    }
}
