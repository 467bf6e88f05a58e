import java.util.concurrent.ConcurrentMap;

//
// class representing the controller in the plant
//
interface Controller
{
    // control type name
    public void setControlType(String Ctype);
    //
    public void setParamsContainer(ConcurrentMap<String, String> paramsContainer);
    //
    public void setResultsContainer(ConcurrentMap<String, Float> resultsContainer);
    // process variable
    public void setY(float Y);
    // setpoint value
    public void setW(float W);
    //
    public void setD(float D);
    //
    public void setDataGridU(float dgU);
    //
    public float getU();
    //
    public float getD();
    // reset the controller
    public void Reset();
}
