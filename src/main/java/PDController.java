/**
 * Adds a derivative term to the proportional law: u = R0·(e + Td·(e − previous e)), clamped. Each
 * getU1 call saves e for the next call. For example R0 = 1, Td = 2, previous e 5, e 8 gives 8 + 6
 * = 14. Gains are published under "PD_" keys.
 */
class PDController extends PController
// proportional-derivative
{
    float m_fTd=0;
    // last error measured (PD related)
    float m_fLastE = 0;
    public void addPLCdata() {
        m_PLCParams.put("PD_R0", String.valueOf(m_fR0));
        m_PLCParams.put("PD_Td", String.valueOf(m_fTd));
    }

    @Override
    public void Reset() {
        m_fTd=0;
        m_fLastE = 0;
        // ... and the parents too
        super.Reset();
    }

    public void setTd(float Td){
        m_fTd=Td;
        addPLCdata();
    }
    // u=r0*(e+Td*(actual_e-last_e))
    @Override
    public float getU1() {
        float u;
        float fe=m_fW-m_fY;
        u=m_fR0*(fe + m_fTd * (fe - m_fLastE));
        m_fLastE = fe;
        u=u<min_u?min_u:u>max_u?max_u:u;
        return u;
    }
}
