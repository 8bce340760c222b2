bursting
- Duration -
lowMin: 300.0
- Scale -
lowMin: 48.0
- Image Path -
particle.png
