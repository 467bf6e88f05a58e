import java.awt.TextField;

//
// a text field that only shows its value while in display mode
//
public class DisplayField extends TextField
{
	public DisplayField(String str)
	{
		super(str);
	}

	public void setDisplayMode(boolean bDisplay)
	{
		setEditable(!bDisplay);
	}
}
