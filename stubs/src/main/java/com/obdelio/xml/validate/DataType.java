/* Stand-in for the maker's validation package: the data type of an attribute. */
package com.obdelio.xml.validate;

public class DataType
{
}
