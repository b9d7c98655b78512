package com.sdk.http.core.request;

/**
 * Name and value pair. The name must not be null; the value may be null.
 */
public class NameValuePair implements Cloneable {
	
    private final String name;
    private final Object value;
	
    /**
     * Default Constructor taking a name and a value. The value may be null.
     * 
     * @param name The name.
     * @param value The value.
     */
    public NameValuePair(String name, String value) {
        super();
        if (name == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        this.name = name;
        this.value = value;
    }

    /**
     * Returns the name.
     * 
     * @return String name The name
     */
    public String getName() {
        return this.name;
    }

    /**
     * Returns the value.
     * 
     * @return String value The value
     */
    public String getValue() {
        // A null value reads as "", yet equals and hashCode still tell null apart from "", since
        // they use the raw value.
        return value !=null ? value.toString() : "";
    }

    /**
     * Get a boolean indication of the equality of this object to the specified object.
     * @param object the object to test
     * @return true if the argument is an <code>NameValuePair</code> instance with the same
     *             name and value as <code>this</code>
     */
	@Override
	public boolean equals(final Object object) {
		if (object == null)
			return false;

		if (this == object)
			return true;

		if (object instanceof NameValuePair) {
			NameValuePair trans = (NameValuePair) object;
			// Compares the name and the raw value; two null values are equal.
			if (this.name.equals(trans.name)
					&& objectsEqual(this.value, trans.value))
				return true;
		}
		return false;
	}

    /**
     * Returns a hash code in accordance with the general hash code contract.
     * @return A hash code
     */
    @Override
    public int hashCode() {
        // A null field contributes 0. Name "a" (hash 97) with a null value gives (17*37+97)*37 =
        // 26862.
        int hash = 17;
        hash = combineHash(hash, name);
        hash = combineHash(hash, value);
        return hash;
    }    
    
    
    
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


    static int combineHash(int seed, Object o) {
    	int hashcode = 0;
    	if(o != null){
    		hashcode = o.hashCode();
    	}
        return seed * 37 + hashcode;
    }

    static boolean objectsEqual(Object obj1, Object obj2) {
        if (obj1 == null) {
            return obj2 == null;
        }
        return obj1.equals(obj2);
    }

}
