/*
 * Holds one row's four values as the strings read from the JSON. MainActivity fills it through the
 * setters, and AdapterMain reads it through the getters. Being strings, the values go to
 * TextView.setText unchanged.
 */
package dranorio.ir.coronavirus;

public class Model {
    private String cases;
    private String dead;
    private String recoverd;
    private String cityname;

    public Model() {
    }

    public String getCases() {
        return cases;
    }

    public void setCases(String cases) {
        this.cases = cases;
    }

    public String getDead() {
        return dead;
    }

    public void setDead(String dead) {
        this.dead = dead;
    }

    public String getRecoverd() {
        return recoverd;
    }

    public void setRecoverd(String recoverd) {
        this.recoverd = recoverd;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }
}
