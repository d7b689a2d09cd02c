/*
 * Plain record of strings for one list item, filled field by field.
 */
package com.dormelio.helper;

public class iCMSObject {
    public String Id;
    public String Name;
    public String ImgUrl;
    public String Desc1;
    public String Desc2;
    public String VideoUrl;
}
