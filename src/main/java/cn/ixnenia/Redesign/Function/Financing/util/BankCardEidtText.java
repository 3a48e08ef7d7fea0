/*
 * Formats digits typed into this EditText as groups of four separated by single spaces, and reads
 * them back without spaces. Each constructor installs its own TextWatcher. Its onTextChanged
 * strips existing spaces, regroups the text, writes it back with setText and then moves the
 * cursor; beforeTextChanged only records the length before each change. The watcher keeps the last
 * formatted string and its length between calls. The setText it makes re-enters the same watcher,
 * which returns at once because the text matches. getBankCardNo joins the groups back into one
 * string.
 */
package cn.ixnenia.Redesign.Function.Financing.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class BankCardEidtText extends EditText {

	/**
	 * Holds the watcher built by whichever constructor ran; each view instance gets its own, so
	 * the formatting state below is per view.
	 */
	TextWatcher textWatcher;
	public BankCardEidtText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		textWatcher = new TextWatcher() { 
			//要显示的字符串    
			String text = "";    
			//空格    
			String separator = " ";    
			//光标    
			int location = 0;    
			// old_len is the length of the last text this watcher formatted; now_len is the length
			// of the text just before a change. Comparing them below tells a shrinking edit from a
			// growing one.
			int old_len = 0;    
			int now_len = 0;    
			@Override     
			public void afterTextChanged(Editable s) {  

			}  
			@Override     
			public void beforeTextChanged(CharSequence s, int start, int count,  
					int after) {     
				now_len = s.toString().length();    
			}   
			@Override     
			public void onTextChanged(CharSequence s, int start, int before,  
					int count) {    
				String str = s.toString();    
				
				// Ends the re-entrant call caused by setText below, which sees exactly the string
				// just stored in text. The first real edit always gets past this, since text
				// starts empty.
				if (text.equals(str))    
					return;    

				boolean spaceLabel = false;
				//过滤掉已有的空格    
				if (str.length() > 4 && str.indexOf(separator) > -1) {    			
					// Splitting on the separator and joining the pieces removes every space. Text
					// of four characters or fewer, or with no space, is used as it is.
					String[] strlist = str.split(separator);    
					StringBuffer sb = new StringBuffer();    
					for (int i = 0; i < strlist.length; i++) {    
						sb.append(strlist[i]);    
					}    
					str = sb.toString();    
				}    
				
				//每4位插入一空格    
				if (str.length() < 4) {
					// Fewer than four characters are left unformatted, and text is not updated.
					return;
				}else{    				
					StringBuffer sb = new StringBuffer();    
					// Example: 9 digits give spaceCount 2, so i runs 0..2 and builds 1234, then
					// 5678, then the tail 9, giving "1234 5678 9". With 8 digits the i = 2 pass
					// fails the length check and adds nothing, so no trailing space appears.
					int spaceCount = str.length() / 4;     
					for (int i = 0; i <= spaceCount; i++) {   						
						if (i == 0) {   	
							sb.append(str.substring(0, 4));    
						} else {    
							if (str.length() > 4 * i) {    
								String temp;    
								try {    
									temp = str.substring(4 * i, 4 * (i + 1));    
								} catch (Exception e) {    
									// The last group may be shorter than four, so substring past
									// the end throws, and the remainder is taken instead.
									temp = str.substring(4 * i, str.length());    
								}    
								sb.append(separator + temp);    
							}    
						}    
					}    
					text = sb.toString();  
					
					//获取当前光标位置
					int loca = getSelectionStart();	
					
					//光标在最后则取整体长度
					if( s.toString().length() == loca){	
						// The cursor was at the end of the edited text, so it goes to the end of
						// the formatted text, past any spaces that were added.
						location = text.length();
					}else{
						// Otherwise it goes just after the inserted characters, counted in the
						// unformatted edited text.
						location = start + count;
					}
			
					//设置新的数据
					setText(text);   

					/**
					 * 从光标左边取长度为1的字符，判断是否为空格
					 * 
					 **/
					if(location > 0 && text.substring(location - 1 , location).equals(separator)){	
						// The cursor would sit just after a space, so it moves one further, past
						// the next digit.
						location++;
						spaceLabel = true;
					}else{
						spaceLabel = false;
					}
					
					//删除减光标前移一位
					if(old_len >= now_len && spaceLabel){				
						// setText above has already run beforeTextChanged again, so now_len holds
						// the edited text's length. When that is not longer than the previous
						// formatted text, the edit removed characters and the step forward is
						// undone.
						location--;
					}
					
					// Kept so the next edit compares against the length of what is now displayed.
					old_len = text.length();
					
					setSelection(location); 
				}    
			}
		};
		// Every later change to the text, including setText calls from outside, passes through the
		// formatter.
		this.addTextChangedListener(textWatcher);
	}


	/**
	 * Builds the same formatting watcher as the three-argument constructor; this is the
	 * constructor used when the view is inflated from a layout.
	 */
	public BankCardEidtText(Context context, AttributeSet attrs) {
		super(context, attrs);
		textWatcher = new TextWatcher() { 
			//要显示的字符串    
			String text = "";    
			//空格    
			String separator = " ";    
			//光标    
			int location = 0;    
			int old_len = 0;    
			int now_len = 0;    
			@Override     
			public void afterTextChanged(Editable s) {  

			}  
			@Override     
			public void beforeTextChanged(CharSequence s, int start, int count,  
					int after) {     
				now_len = s.toString().length();    
			}   
			@Override     
			public void onTextChanged(CharSequence s, int start, int before,  
					int count) {    
				String str = s.toString();    
				
				if (text.equals(str))    
					return;    

				boolean spaceLabel = false;
				//过滤掉已有的空格    
				if (str.length() > 4 && str.indexOf(separator) > -1) {    			
					String[] strlist = str.split(separator);    
					StringBuffer sb = new StringBuffer();    
					for (int i = 0; i < strlist.length; i++) {    
						sb.append(strlist[i]);    
					}    
					str = sb.toString();    
				}    
				
				//每4位插入一空格    
				if (str.length() < 4) {
					return;
				}else{    				
					StringBuffer sb = new StringBuffer();    
					int spaceCount = str.length() / 4;     
					for (int i = 0; i <= spaceCount; i++) {   						
						if (i == 0) {   	
							sb.append(str.substring(0, 4));    
						} else {    
							if (str.length() > 4 * i) {    
								String temp;    
								try {    
									temp = str.substring(4 * i, 4 * (i + 1));    
								} catch (Exception e) {    
									temp = str.substring(4 * i, str.length());    
								}    
								sb.append(separator + temp);    
							}    
						}    
					}    
					text = sb.toString();  
					
					//获取当前光标位置
					int loca = getSelectionStart();	
					
					//光标在最后则取整体长度
					if( s.toString().length() == loca){	
						location = text.length();
					}else{
						location = start + count;
					}
			
					//设置新的数据
					setText(text);   

					/**
					 * 从光标左边取长度为1的字符，判断是否为空格
					 * 
					 **/
					if(location > 0 && text.substring(location - 1 , location).equals(separator)){	
						location++;
						spaceLabel = true;
					}else{
						spaceLabel = false;
					}
					
					//删除减光标前移一位
					if(old_len >= now_len && spaceLabel){				
						location--;
					}
					
					old_len = text.length();
					
					setSelection(location); 
				}    
			}
		};
		this.addTextChangedListener(textWatcher);
	}

	/**
	 * Same watcher again, for views created in code without attributes.
	 */
	public BankCardEidtText(Context context) {
		super(context);
		textWatcher = new TextWatcher() { 
			//要显示的字符串    
			String text = "";    
			//空格    
			String separator = " ";    
			//光标    
			int location = 0;    
			int old_len = 0;    
			int now_len = 0;    
			@Override     
			public void afterTextChanged(Editable s) {  

			}  
			@Override     
			public void beforeTextChanged(CharSequence s, int start, int count,  
					int after) {     
				now_len = s.toString().length();    
			}   
			@Override     
			public void onTextChanged(CharSequence s, int start, int before,  
					int count) {    
				String str = s.toString();    
				
				if (text.equals(str))    
					return;    

				boolean spaceLabel = false;
				//过滤掉已有的空格    
				if (str.length() > 4 && str.indexOf(separator) > -1) {    			
					String[] strlist = str.split(separator);    
					StringBuffer sb = new StringBuffer();    
					for (int i = 0; i < strlist.length; i++) {    
						sb.append(strlist[i]);    
					}    
					str = sb.toString();    
				}    
				
				//每4位插入一空格    
				if (str.length() < 4) {
					return;
				}else{    				
					StringBuffer sb = new StringBuffer();    
					int spaceCount = str.length() / 4;     
					for (int i = 0; i <= spaceCount; i++) {   						
						if (i == 0) {   	
							sb.append(str.substring(0, 4));    
						} else {    
							if (str.length() > 4 * i) {    
								String temp;    
								try {    
									temp = str.substring(4 * i, 4 * (i + 1));    
								} catch (Exception e) {    
									temp = str.substring(4 * i, str.length());    
								}    
								sb.append(separator + temp);    
							}    
						}    
					}    
					text = sb.toString();  
					
					//获取当前光标位置
					int loca = getSelectionStart();	
					
					//光标在最后则取整体长度
					if( s.toString().length() == loca){	
						location = text.length();
					}else{
						location = start + count;
					}
			
					//设置新的数据
					setText(text);   

					/**
					 * 从光标左边取长度为1的字符，判断是否为空格
					 * 
					 **/
					if(location > 0 && text.substring(location - 1 , location).equals(separator)){	
						location++;
						spaceLabel = true;
					}else{
						spaceLabel = false;
					}
					
					//删除减光标前移一位
					if(old_len >= now_len && spaceLabel){				
						location--;
					}
					
					old_len = text.length();
					
					setSelection(location); 
				}    
			}
		};
		this.addTextChangedListener(textWatcher);
	}

	/**
	 * Trims the text, splits it on single spaces and concatenates the parts, so "1234 5678 9"
	 * yields 123456789 and empty text yields an empty string. Null is returned only when getText
	 * gives null.
	 */
	public String getBankCardNo() {
		Editable bankText = getText();
		if (bankText == null) {
			return null;
		}
		String result = "";

		String[] temp = bankText.toString().trim().split(" ");

		for (int i = 0; i < temp.length; i++) {
			result = result+temp[i];
		}

		return result;
	}


}
