/**
 * Full PID law built on the inherited gain, Ti and error sum. Each getU1 call adds e to the sum
 * unless the last output was pinned at a limit in e's direction. It then returns R0·(e + sum/Ti +
 * Td·(e − previous e)), clamped, and saves e and u. For example R0 = 1, Ti = 10, Td = 0, sum 0, e
 * = 5 gives sum 5 and u = 5.5.
 */
class PIDController extends PIController
// proportional-integral-derivative
{
    float m_fTd=0, m_fLastE = 0, lastu = 0;
    //
    public void addPLCdata() {
        m_PLCParams.put("PID_R0", String.valueOf(m_fR0));
        m_PLCParams.put("PID_Ti", String.valueOf(m_fTi));
        m_PLCParams.put("PID_Td", String.valueOf(m_fTd));
    }

    @Override
    public void Reset() {
        m_fTd=0;
        m_fLastE = 0;
        lastu = 0;
        // ... and the parents too
        super.Reset();
    }

    public void setTd(float Td){
        m_fTd=Td;
        addPLCdata();
    }
    // u=r0*(e+Td*(actual_e-last_e)+1/Ti*integralOfPreviousErrors)
    @Override
    public float getU1() {
        float u;
        float fe=m_fW-m_fY;
        // check if we are at the limit, if we are, stop integral sum
        if ((fe>0&lastu>=max_u)|(fe<0&lastu==min_u));
        else {
            m_fSuma = m_fSuma+fe;
        }
        u=m_fR0*(fe + 1/m_fTi * m_fSuma + m_fTd * (fe - m_fLastE));
        m_fLastE = fe;
        u=u<min_u?min_u:u>max_u?max_u:u;
        lastu=u;
        return u;
    }
}
